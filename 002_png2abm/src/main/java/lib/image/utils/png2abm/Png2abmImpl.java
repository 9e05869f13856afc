/*
 * Loads the pic_process native library when the class initialises, then passes each conversion's
 * three paths to native png2abm and returns its int result unchanged.
 */
package lib.image.utils.png2abm;

class Png2abmImpl {
	static {
		System.loadLibrary("pic_process");
	}
	
	// Implemented in the native pic_process library.
	public native int png2abm(String pngPath, String bmpPath, String abmPath);
	
	public int convertPng(String pngPath, String bmpPath, String abmPath) {
		return png2abm(pngPath, bmpPath, abmPath);
	}
	
}
