// Stand-in for LINE's sign-in SDK (see Scope.kt): the outcome of a sign-in.
package com.linecorp.linesdk

enum class LineApiResponseCode { SUCCESS, CANCEL, INTERNAL_ERROR }
