package pl.droidsonroids.gif;

public final class R {
	public static final class attr {
		public static final int freezesAnimation = 2130903248;
		public static final int gifSource = 2130903251;
		public static final int isOpaque = 2130903281;
		public static final int loopCount = 2130903382;

		private attr() {
		}
	}

	public static final class styleable {
		public static final int GifTextureView_gifSource = 0;
		public static final int GifTextureView_isOpaque = 1;
		public static final int GifView_freezesAnimation = 0;
		public static final int GifView_loopCount = 1;
		public static final int[] GifTextureView = { 2130903251, 2130903281 };
		public static final int[] GifView = { 2130903248, 2130903382 };

		private styleable() {
		}
	}

	private R() {
	}
}
