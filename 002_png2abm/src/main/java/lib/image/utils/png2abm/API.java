/*
 * Static entry point that lazily creates one shared converter on first call and forwards the three
 * file paths to it.
 */
package lib.image.utils.png2abm;

public class API {
	static Png2abmImpl engine;

	public static int pngToAbm(String pngPath, String bmpPath, String abmPath) {
		if(engine == null)
			engine = new Png2abmImpl();
	    return engine.convertPng(pngPath, bmpPath, abmPath);
	}
}
