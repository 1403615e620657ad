/*
 * Cycles an AutoVerticalScrollTextView through its strings, reposting itself every 2000 ms while
 * it is still the view's current rotator.
 */
package com.zenvidor.hongyan.android.view.widget;

class TextRotator implements Runnable {
	final AutoVerticalScrollTextView textSwitcher;
	final String[] texts;

	TextRotator(AutoVerticalScrollTextView textSwitcher,
			String[] texts) {
		this.textSwitcher = textSwitcher;
		this.texts = texts;
	}

	@Override
	public void run() {
		// A replaced rotator stops; empty content has nothing to show.
		if (textSwitcher.rotator != this || texts.length == 0) {
			return;
		}
		// Increments before indexing, so with three strings and currentIndex 0 the sequence is
		// texts[1], texts[2], texts[0]; a single string is shown again on each step.
		textSwitcher.currentIndex++;
		textSwitcher
				.setText(texts[textSwitcher.currentIndex
						% texts.length]);
		textSwitcher.resetAnimations();
		// Reposting keeps the cycle alive; once replaced, the next run returns without reposting.
		textSwitcher.postDelayed(this, 2000L);
	}
}
