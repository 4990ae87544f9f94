// Stand-in for LINE's sign-in SDK (com.linecorp.linesdk), which no registry serves: only the
// members LineLoginActivity calls, written from that caller. No LINE service is reached.
package com.linecorp.linesdk

class Scope(val code: String) {
    companion object {
        val PROFILE = Scope("profile")
        val OPENID_CONNECT = Scope("openid")
    }
}
