// Stands in for Matisse's GlideEngine (no registry serves it): names the image loader for the picker's
// thumbnails. The platform picker used here draws its own, so it holds nothing. Written from this app's callers.
package com.zhihu.matisse.engine.impl;

public class GlideEngine {
}
