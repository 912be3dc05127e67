/*
 * GLEngine ignores its service argument; each setter only fills a public field that tests read.
 */
package com.mirage.livewallpaper.glLibrary;

import android.service.wallpaper.WallpaperService;

/**
 * Stand-in for the GL wallpaper library's service: it renders nothing. Its engine keeps what it
 * is given.
 */
public abstract class GLWallpaperService extends WallpaperService {

	public class GLEngine extends Engine {
		public ContextFactory mContextFactory;
		public ConfigChooser mConfigChooser;
		public GLES20Unity mRenderer;
		public int mRenderMode;

		public GLEngine(GLWallpaperService service) {
		}

		public void setEGLContextFactory(ContextFactory factory) {
			mContextFactory = factory;
		}

		public void setEGLConfigChooser(ConfigChooser chooser) {
			mConfigChooser = chooser;
		}

		public void setRenderer(GLES20Unity renderer) {
			mRenderer = renderer;
		}

		public void setRenderMode(int renderMode) {
			mRenderMode = renderMode;
		}
	}
}
