// Stand-in for the push SDK's failure that carries a call status.
package api

import com.google.android.gms.common.api.Status

class StatusException(status: Status) : Exception("status " + status.code)
