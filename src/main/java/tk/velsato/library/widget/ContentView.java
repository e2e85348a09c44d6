/*
 * Wraps one content view in a scroll view whose height is capped, and picks that cap from where
 * the dialog sits on screen. On a layout pass whose bounds did not change, onLayout reads the top
 * marker's screen position and picks either half the screen minus 100dp or the full screen minus
 * 200dp. It writes the cap straight into InnerScrollView's currenMaxHeight and requests a new
 * layout. The next measure pass then clamps the scroll view's height in InnerScrollView.onMeasure.
 */
package tk.velsato.library.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import tk.velsato.library.R;

public class ContentView extends RelativeLayout {

    private View topView;
    private View bottomView;
    private InnerScrollView contentScrollView;
    private int maxHeight;
    private int halfHeight;
    private int currenMaxHeight;
    private boolean isTreeCalbackOn;

    public ContentView(Context context) {
        super(context);
        init(context);
    }

    public ContentView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);

    }

    public ContentView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }


    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private void init(Context context) {
        // The two marker views are 1x1 px, so they take almost no space but have real screen
        // positions to read in onLayout.
        topView = new View(context);
        bottomView = new View(context);
        contentScrollView = new InnerScrollView(context);

        topView.setId(R.id.dialogTopView);
        bottomView.setId(R.id.dialogBottomView);
        contentScrollView.setId(R.id.dialogContentScrollView);

        RelativeLayout.LayoutParams tvLP = new RelativeLayout.LayoutParams(1, 1);
        topView.setLayoutParams(tvLP);

        RelativeLayout.LayoutParams bvLP = new RelativeLayout.LayoutParams(1, 1);
        // Aligning the bottom marker to the scroll view's bottom makes its screen y follow the
        // content's lower edge.
        bvLP.addRule(RelativeLayout.ALIGN_BOTTOM, R.id.dialogContentScrollView);
        bottomView.setLayoutParams(bvLP);

        RelativeLayout.LayoutParams csvLP = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        contentScrollView.setLayoutParams(csvLP);

        addView(topView);
        addView(bottomView);
        addView(contentScrollView);
    }


    /**
     * A ScrollView holds a single child, so only the first call adds a view and later calls are
     * ignored.
     */
    public void setBaseView(View baseView) {
        if (contentScrollView.getChildCount() == 0) {
            contentScrollView.addView(baseView);
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // Only passes whose bounds did not change check the cap, so the cap is chosen once the
        // view has settled on screen.
        if (!changed) {
            DisplayMetrics dm = getResources().getDisplayMetrics();
            // For a 1920 px tall screen at density 3, 200dp is 600 px, so maxHeight is 1320 and
            // halfHeight is 960 - 300 = 660.
            maxHeight = (int) (dm.heightPixels - TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 200, dm));
            halfHeight = (int) ((dm.heightPixels / 2) - TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 100, dm));

            int[] locationTop = new int[4];
            int[] locationBottom = new int[4];
            topView.getLocationOnScreen(locationTop);
            bottomView.getLocationOnScreen(locationBottom);

            Log.e("locationTop", String.valueOf(locationTop[1]));
            Log.e("locationBottom", String.valueOf(locationBottom[1]));

            // near the top of the screen in portrait: limit content to half height
            boolean isLand = getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
            if ((locationTop[1] < 50) && !isLand) {
                // Comparing against the stored cap stops a loop: once the cap equals halfHeight,
                // the next settled pass falls through to the normal layout.
                if ((getHeight() > halfHeight) && (currenMaxHeight != halfHeight)) {
                    currenMaxHeight = halfHeight;
                    contentScrollView.currenMaxHeight = currenMaxHeight;
                    // Returning here skips super.onLayout, so children keep their old positions
                    // until the requested pass measures them with the new cap.
                    requestLayout();
                    return;
                }
            } else {
                // Taken in landscape or when the top marker is at y 50 or lower down, and only
                // when the cap is not already maxHeight.
                if (currenMaxHeight != maxHeight) {
                    currenMaxHeight = maxHeight;
                    contentScrollView.currenMaxHeight = currenMaxHeight;
                    requestLayout();
                    return;
                }
            }
        }
        super.onLayout(changed, left, top, right, bottom);
    }

    private static class InnerScrollView extends ScrollView {

        private View topView;
        private View bottomView;
        private ScrollView contentScrollView;
        private int maxHeight;
        private int halfHeight;
        private int currenMaxHeight;
        private boolean isTreeCalbackOn;

        public InnerScrollView(Context context) {
            super(context);
            init(context);
        }

        public InnerScrollView(Context context, AttributeSet attrs) {
            super(context, attrs);
            init(context);
        }

        public InnerScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
            super(context, attrs, defStyleAttr);
            init(context);
        }


        private void init(Context context) {
            DisplayMetrics dm = getResources().getDisplayMetrics();
            // The starting cap equals the outer maxHeight formula, so the content is already
            // clamped before the outer view first sets a cap.
            currenMaxHeight = (int) (dm.heightPixels - TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 200, dm));
        }

        /**
         * The cap only narrows the spec the parent gives. With a cap of 1320, AT_MOST 1800 becomes
         * AT_MOST 1320, UNSPECIFIED becomes AT_MOST 1320, and EXACTLY 500 stays EXACTLY 500.
         */
        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            // cap the measured height at currenMaxHeight
            if (currenMaxHeight > 0) {

                int hSize = MeasureSpec.getSize(heightMeasureSpec);
                int hMode = MeasureSpec.getMode(heightMeasureSpec);

                switch (hMode) {
                    case MeasureSpec.AT_MOST:
                        heightMeasureSpec = MeasureSpec.makeMeasureSpec(Math.min(hSize, currenMaxHeight), MeasureSpec.AT_MOST);
                        break;
                    case MeasureSpec.UNSPECIFIED:
                        // Turning UNSPECIFIED into AT_MOST lets the scroll view wrap short content
                        // but stop growing at the cap.
                        heightMeasureSpec = MeasureSpec.makeMeasureSpec(currenMaxHeight, MeasureSpec.AT_MOST);
                        break;
                    case MeasureSpec.EXACTLY:
                        heightMeasureSpec = MeasureSpec.makeMeasureSpec(Math.min(hSize, currenMaxHeight), MeasureSpec.EXACTLY);
                        break;
                }
            }
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

}
