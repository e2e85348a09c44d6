/*
 * Base for calculator screens. It inflates a shared layout of three input cards (hidden at first),
 * a commit button and a result panel, and gets the result text from the subclass through
 * makeCalculation. Pressing commit, or the IME done action, hides the keyboard; if makeCalculation
 * returns non-null, the panel slides up from half the screen height to y 0 and fades in. Clicks,
 * focus changes and key presses on the input containers slide it back down and fade it out.
 * SaveState records whether the result is showing, and onCreateView uses it to give a rebuilt view
 * the right starting opacity.
 */
package tk.velsato.discretemath.menu.content;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.CardView;
import android.support.wearable.view.CircledImageView;
import android.text.Html;
import android.text.Spanned;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.io.Serializable;

import tk.velsato.discretemath.R;
import tk.velsato.library.savestate.StateFragment;

public abstract class MenuContentCalCore extends StateFragment<MenuContentCalCore.SaveState> implements View.OnClickListener, View.OnFocusChangeListener, View.OnKeyListener, TextView.OnEditorActionListener {

    /**
     * Rebuilt in every onCreateView; every handler below reaches the views through it.
     */
    protected ViewHolder viewHolder;


    public static class SaveState implements Serializable {
        /**
         * Y value in pixels, half the screen height, from which the result panel slides in and to
         * which it slides out.
         */
        public float halfHeight;
        /**
         * Guards both animations, so a repeated show or hide request does nothing; onCreateView
         * also reads it to pick the panel's starting alpha.
         */
        boolean isResultVisible = false;

    }

    /**
     * Looks up the views once from the inflated layout. The result text is found inside
     * calculatorResultLayout and the inputs inside topLayout, so those ids must sit under those
     * parents. All three cards start GONE, so a screen shows only the cards made visible
     * afterwards.
     */
    public static class ViewHolder {


        //**********LAYOUT ITEMS**********
        public View mainLayout;
        public View resultMainLayout;
        public View calculatorResultLayout;
        public CircledImageView commitB;
        public TextView result;
        public FrameLayout topLayout;

        public EditText editTextCV1;
        public EditText editTextCV2;
        public EditText editTextCV3;
        public TextView header;

        public CardView cardView1;
        public CardView cardView2;
        public CardView cardView3;

        public ViewHolder(LayoutInflater inflater, int mainLayoutRes) {
            mainLayout = inflater.inflate(mainLayoutRes, null);
            topLayout = (FrameLayout) mainLayout.findViewById(R.id.topLayout);
            resultMainLayout = mainLayout.findViewById(R.id.resultMainLayout);
            calculatorResultLayout = mainLayout.findViewById(R.id.calculatorResultLayout);
            commitB = (CircledImageView) mainLayout.findViewById(R.id.commitB);
            result = (TextView) calculatorResultLayout.findViewById(R.id.result);

            editTextCV1 = (EditText) topLayout.findViewById(R.id.editTextCV1);
            editTextCV2 = (EditText) topLayout.findViewById(R.id.editTextCV2);
            editTextCV3 = (EditText) topLayout.findViewById(R.id.editTextCV3);
            header = (TextView) topLayout.findViewById(R.id.header);

            cardView1 = (CardView) topLayout.findViewById(R.id.cardView1);
            cardView2 = (CardView) topLayout.findViewById(R.id.cardView2);
            cardView3 = (CardView) topLayout.findViewById(R.id.cardView3);

            cardView1.setVisibility(View.GONE);
            cardView2.setVisibility(View.GONE);
            cardView3.setVisibility(View.GONE);


        }
    }

    /**
     * Wraps the value's string form in bold tags and parses it; 12 becomes a bold "12", and null
     * becomes a bold "null".
     */
    public static Spanned toHtmlBold(Object in) {
        return Html.fromHtml("<B>" + in + "</B>");
    }

    /**
     * Prefixes a line break, so consecutive parts of a result start on new lines.
     */
    public static Spanned toHtmlParagraph(Object in) {
        return Html.fromHtml("<br/>" + in);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The animators set y in pixels, so the dp height is scaled by the density: 731 dp at 2.0
        // gives 731.0.
        getArgs().halfHeight = getResources().getConfiguration().screenHeightDp * getResources().getDisplayMetrics().density / 2;
    }

    /**
     * Called only from animatedShowResult, after the panel has been moved to halfHeight; a null
     * return cancels the show and resets isResultVisible.
     */
    protected abstract Spanned makeCalculation();

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        viewHolder = new ViewHolder(inflater, R.layout.calculator_core_layout);

        // The commit button is a CircledImageView, and onClick uses that type to tell it apart
        // from input views.
        viewHolder.commitB.setOnClickListener(this);

        // Only alpha is restored here; the panel's y is set again by the next show or hide
        // animation.
        if (getArgs().isResultVisible) {
            viewHolder.calculatorResultLayout.setAlpha(1f);
        } else {
            viewHolder.calculatorResultLayout.setAlpha(0f);
        }

        initEditTextAnimation();
        initImeOptions();

        return viewHolder.mainLayout;
    }

    /**
     * Routes each input's editor actions to onEditorAction, where the done action acts like the
     * commit button.
     */
    private void initImeOptions() {
        viewHolder.editTextCV1.setOnEditorActionListener(this);
        viewHolder.editTextCV2.setOnEditorActionListener(this);
        viewHolder.editTextCV3.setOnEditorActionListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        /**
         * Clsoe softkeyboard
         */
        try {
            // The empty catch swallows any failure, such as the fragment having no activity or the
            // view no window token.
            InputMethodManager inputManager = (InputMethodManager) getActivity().getSystemService(Activity.INPUT_METHOD_SERVICE);
            inputManager.hideSoftInputFromWindow(viewHolder.topLayout.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        } catch (Exception e) {
        }
    }

    @Override
    public void onPause() {
        /**
         * Close softkeyboard
         */
        try {
            InputMethodManager inputManager = (InputMethodManager) getActivity().getSystemService(Activity.INPUT_METHOD_SERVICE);
            inputManager.hideSoftInputFromWindow(viewHolder.topLayout.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        } catch (Exception e) {
        }
        super.onPause();

    }

    /**
     * bind EditText on each child(ViewGroup) of parrent in View
     */
    private void initEditTextAnimation() {
        initEditTextAnimationItem(viewHolder.topLayout);
    }

    /**
     * Walks the view tree recursively. Each EditText found gets this click listener, and its
     * direct parent gets click, focus and key listeners, so touching or typing in any input hides
     * a visible result.
     */
    private void initEditTextAnimationItem(ViewGroup parent) {
        int children = parent.getChildCount();
        for (int i = 0; i < children; i++) {
            if (parent.getChildAt(i) instanceof ViewGroup) {
                initEditTextAnimationItem((ViewGroup) parent.getChildAt(i));
            } else if (parent.getChildAt(i) instanceof EditText) {
                ((EditText) parent.getChildAt(i)).setOnClickListener(this);
                parent.setOnClickListener(this);
                parent.setOnFocusChangeListener(this);
                parent.setOnKeyListener(this);
            }
        }
    }

    /**
     * Any registered view that is not a CircledImageView, meaning an input or its container, hides
     * the result.
     */
    @Override
    public void onClick(View v) {
        //if commit button clicked show results
        if (v instanceof CircledImageView) {
            showResult();
            //otherwise hide results
        } else {
            hideAnim();
        }
    }

    /**
     * Does nothing while a result is showing. Otherwise it hides the keyboard, moves focus onto
     * the commit button and away from the inputs, and then runs the show animation.
     */
    private void showResult() {
        if (!getArgs().isResultVisible) {
            /**
             * Clsoe softkeyboard
             */
            InputMethodManager inputManager = (InputMethodManager) getActivity().getSystemService(Activity.INPUT_METHOD_SERVICE);
            inputManager.hideSoftInputFromWindow(viewHolder.mainLayout.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);

            viewHolder.commitB.requestFocus();

            animatedShowResult();
        }
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Fires on both gaining and losing focus; either way a visible result is hidden.
        hideAnim();
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {

        hideAnim();
        // Returning false leaves the key unconsumed, so the view still handles it normally.
        return false;
    }

    private void hideAnim() {
        if (getArgs().isResultVisible) {
            animateHideResult();
        }
    }


    /**
     * The flag is set before makeCalculation runs. A zero-duration animator first places the panel
     * at halfHeight with alpha 0. On success it rises to y 0 over 200 ms while alpha reaches 1
     * over 100 ms; with halfHeight 731 px, the panel starts at y 731 and slides to 0.
     */
    private void animatedShowResult() {
        if (!getArgs().isResultVisible) {
            getArgs().isResultVisible = true;

            viewHolder.calculatorResultLayout.setAlpha(0f);

            ObjectAnimator animator = ObjectAnimator.ofFloat(viewHolder.calculatorResultLayout, "y", viewHolder.calculatorResultLayout.getY(), getArgs().halfHeight);
            animator.setDuration(0);
            animator.start();

            Spanned data = makeCalculation();
            if (data == null) {
                getArgs().isResultVisible = false;
            } else {
                viewHolder.result.setText(data);

                ObjectAnimator animator2 = ObjectAnimator.ofFloat(viewHolder.calculatorResultLayout, "y", getArgs().halfHeight, 0f);
                animator2.setDuration(200);
                animator2.start();

                ObjectAnimator animator31 = ObjectAnimator.ofFloat(viewHolder.calculatorResultLayout, "alpha", viewHolder.calculatorResultLayout.getAlpha(), 1f);
                animator31.setDuration(100);
                animator31.start();
            }
        }
    }

    /**
     * Both animations start from the panel's current y and alpha and run 200 ms to halfHeight and
     * 0, so a hide started mid-show continues from wherever the panel is.
     */
    private void animateHideResult() {
        if (getArgs().isResultVisible) {

            getArgs().isResultVisible = false;
            ObjectAnimator animator1 = ObjectAnimator.ofFloat(viewHolder.calculatorResultLayout, "y", viewHolder.calculatorResultLayout.getY(), getArgs().halfHeight);
            animator1.setDuration(200);
            animator1.start();
            ObjectAnimator animator3 = ObjectAnimator.ofFloat(viewHolder.calculatorResultLayout, "alpha", viewHolder.calculatorResultLayout.getAlpha(), 0f);
            animator3.setDuration(200);
            animator3.start();
        }
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            showResult();
        }
        // Returning false lets the editor's own handling of the action still run.
        return false;
    }
}
