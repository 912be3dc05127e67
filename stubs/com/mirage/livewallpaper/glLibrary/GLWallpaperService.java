package com.mirage.livewallpaper.glLibrary;

import android.service.wallpaper.WallpaperService;

/**
 * Stand-in for the GL wallpaper library's service: it renders nothing. Its engine keeps what it
 * is given.
 */
public abstract class GLWallpaperService extends WallpaperService {

	public class GLEngine extends Engine {
		public ContextFactory contextFactory;
		public ConfigChooser configChooser;
		public GLES20Unity renderer;
		public int renderMode;

		public GLEngine(GLWallpaperService service) {
		}

		public void setEGLContextFactory(ContextFactory factory) {
			contextFactory = factory;
		}

		public void setEGLConfigChooser(ConfigChooser chooser) {
			configChooser = chooser;
		}

		public void setRenderer(GLES20Unity renderer) {
			this.renderer = renderer;
		}

		public void setRenderMode(int renderMode) {
			this.renderMode = renderMode;
		}
	}
}
