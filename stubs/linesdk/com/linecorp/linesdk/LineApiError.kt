// Stand-in for LINE's sign-in SDK (see Scope.kt): why a sign-in failed.
package com.linecorp.linesdk

class LineApiError(val message: String?)
