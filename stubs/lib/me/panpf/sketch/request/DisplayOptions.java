// Stand-in for Sketch's per-view display options.
package me.panpf.sketch.request;

import me.panpf.sketch.process.ImageProcessor;

public class DisplayOptions {
    private ImageProcessor processor;

    /**
     * Only the processor is kept here; Sketch's options hold far more.
     */
    public DisplayOptions setProcessor(ImageProcessor processor) {
        this.processor = processor;
        return this;
    }

    public ImageProcessor getProcessor() {
        return processor;
    }
}
