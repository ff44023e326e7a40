/*
 * Runs the launch screen in one of two modes chosen by enableMultiPage(): a pager of image pages,
 * or a single image followed by a timed move on. Both paths end in next(), which lets onNext() run
 * at most once per screen instance. The delayed post goes through mHandler, whose pending messages
 * BaseActivity drops in onDestroy, so leaving the screen early means onNext() is not called.
 */
package me.hz.framework.base;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import me.hz.framework.R;

/**
 * Launch screen: shows getSpLaunchImage() for a moment, or, when enableMultiPage(), lets the user
 * page through getImages() and tap the last one. Then onNext() is called, once.
 */
public abstract class BaseSplashActivity extends BaseActivity {

    /** How long the launch image stays before onNext(), in milliseconds. */
    public static final long SPLASH_DELAY = 1500;

    /**
     * Set by the first next() call, so a repeated tap on the last page does nothing.
     */
    private boolean nextCalled;

    protected abstract void onNext();

    protected abstract int[] getImages();

    protected abstract boolean enableMultiPage();

    protected abstract int getSpLaunchImage();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.framework_activity_splash);
        // The splash layout sits under BaseActivity's title bar, which is hidden here.
        showToolBar(false);
        if (enableMultiPage()) {
            ViewPager pager = findViewById(R.id.framework_splash_pager);
            pager.setVisibility(View.VISIBLE);
            pager.setAdapter(new PagerAdapter() {
                @Override
                public int getCount() {
                    // getImages() is read again on every count and page request; its length is the
                    // page count.
                    return getImages().length;
                }

                @Override
                public Object instantiateItem(ViewGroup container, final int position) {
                    ImageView page = new ImageView(container.getContext());
                    page.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    page.setImageResource(getImages()[position]);
                    page.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Only the last page moves on; e.g. with 3 images, a tap on position 2
                            // calls next(), while taps on 0 or 1 do nothing.
                            if (position == getCount() - 1) {
                                next();
                            }
                        }
                    });
                    container.addView(page);
                    return page;
                }

                @Override
                public void destroyItem(ViewGroup container, int position, Object object) {
                    // Each page's ImageView is its own key object, so isViewFromObject can match
                    // by identity.
                    container.removeView((View) object);
                }

                @Override
                public boolean isViewFromObject(View view, Object object) {
                    return view == object;
                }
            });
        } else {
            ((ImageView) findViewById(R.id.framework_splash_image)).setImageResource(getSpLaunchImage());
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    next();
                }
            }, SPLASH_DELAY);
        }
    }

    private void next() {
        if (!nextCalled) {
            nextCalled = true;
            onNext();
        }
    }
}
