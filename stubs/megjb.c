/* Stand-in for the billing SDK's native library libmegjb.so: an empty library, so System.loadLibrary("megjb") succeeds. */
int megjb_stub;
