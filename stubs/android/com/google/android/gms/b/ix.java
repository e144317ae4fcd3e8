// Stand-in for the missing play-services interface ix that jc.java and je.java implement.
package com.google.android.gms.b;

/** One step over two byte buffers. */
interface ix {
	void a(byte[] in, byte[] out);
}
