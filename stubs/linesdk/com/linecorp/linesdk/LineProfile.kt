// Stand-in for LINE's sign-in SDK (see Scope.kt): the signed-in user.
package com.linecorp.linesdk

class LineProfile(val userId: String, val displayName: String)
