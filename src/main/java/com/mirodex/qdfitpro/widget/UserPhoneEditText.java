/*
 * Wraps a phone-number EditText in a RelativeLayout with a clear button and a floating label.
 * Inflating the layout binds four child views, and a TextWatcher on the field drives the rest. The
 * watcher toggles the clear button, either hides the label or slides and resizes it between its
 * resting spot and a spot over messageView, reformats the text, and notifies a listener once the
 * text reaches a fixed length. The slide offsets and text sizes come from onWindowFocusChanged.
 * animationState is shared between the watcher and that callback and records which end the label
 * is at.
 */
package com.mirodex.qdfitpro.widget;

import util.DensityUtil;
import app.widget.PhoneInputUtils;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mirodex.qdfitpro.R;

public class UserPhoneEditText extends RelativeLayout {

    private EditText phoneEditText;
    private ImageView clearImage;
    private TextView messageView;
    private TextView toMessageView;

    private boolean toMessageEnabled;
    private String messageText;
    private String toMessageText;

    /**
     * Length in milliseconds of each label animation; all three property animators share it.
     */
    private int animationDuration = 200;

    private int animationState = 0; //  0, when showing toMessageText, 1 shows messageText
    /**
     * Window coordinates (x, y) of messageView and toMessageView, filled by getLocationInWindow.
     * Their difference is the label's translation when it sits over messageView.
     */
    private int[] messageLocation = new int[2];
    private int[] toMessageLocation = new int[2];

    /**
     * Index 0 holds the converted text size of messageView and index 1 that of toMessageView; the
     * label animates between these two values.
     */
    private float[] textSizes = new float[2];

    private OnPhoneCompleteListener onSuccessListener;
    private Context context;


    /**
     * Returns the number with spaces removed by the helper, while getText returns the displayed,
     * formatted string.
     */
    public String getPhone() {
        return PhoneInputUtils.getTextWithoutSpaces(phoneEditText);
    }

    public String getText() {
        return phoneEditText.getText().toString();
    }


    public UserPhoneEditText(Context context) {
        super(context);
        this.context = context;
        initView(context);
    }

    /**
     * Attributes are read before initView so that bindViews can already put toMessageText on the
     * label.
     */
    public UserPhoneEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        readAttributes(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        View rootView = LayoutInflater.from(context).inflate(R.layout.user_phone_edittext, this);
        bindViews(rootView);
        setListeners();
    }

    private void readAttributes(Context context, AttributeSet attrs) {
        // Values are read by fixed index: 1 enables the animated label, 2 gives the text shown
        // once typing starts, and 0 the text shown while empty. Unset values fall back to false or
        // null.
        TypedArray a = context.obtainStyledAttributes(attrs, cn.dortafen.sport.R.styleable.user_phone_edittext);
        toMessageEnabled = a.getBoolean(1, false);
        messageText = a.getString(2);
        toMessageText = a.getString(0);
        a.recycle();
    }

    private void setListeners() {
        clearImage.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clearing fires afterTextChanged with empty text, which hides this button and
                // resets the label.
                phoneEditText.setText("");
            }
        });
        phoneEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {

                String text = editable.toString();
                // Empty text moves the label from translation 0 back to the offset over
                // messageView. With messageView at window y 300 and the label at y 200,
                // translationY animates from 0 to 100 and the text size from textSizes[1] to
                // textSizes[0].
                if (text.length() == 0) {
                    clearImage.setVisibility(INVISIBLE);
                    if (!toMessageEnabled) {
                        toMessageView.setVisibility(VISIBLE);
                    } else {
                        animationState = 0;
                        float transitionX = messageLocation[0] - toMessageLocation[0], transitionY = messageLocation[1] - toMessageLocation[1];
                        animateMessage(0, transitionX, 0, transitionY, textSizes[1], textSizes[0]);
                        toMessageView.setText(toMessageText);
                    }
                } else if (text.length() >= 1 && animationState == 0) {
                    clearImage.setVisibility(VISIBLE);
                    if (!toMessageEnabled) {
                        toMessageView.setVisibility(INVISIBLE);
                    } else {
                        animationState = 1;
                        float transitionX = messageLocation[0] - toMessageLocation[0], transitionY = messageLocation[1] - toMessageLocation[1];
                        animateMessage(transitionX, 0, transitionY, 0, textSizes[0], textSizes[1]);
                        toMessageView.setText(messageText);
                    }
                }
                // Formatting runs after the label logic on each change, and the completion check
                // reads the field after formatting.
                PhoneInputUtils.formatPhoneText(phoneEditText, editable.toString());
                // The listener fires on every change after which the formatted text is exactly 13
                // characters long, so an edit that keeps that length calls it again.
                if(phoneEditText.getText().length()==13 && onSuccessListener !=null){
                    onSuccessListener.onPhoneComplete(phoneEditText.getText().toString());
                }
            }
        });
    }

    /**
     * Plays translation X, translation Y and text size together, each from its first value to its
     * second. The TextSize property goes through TextView.setTextSize(float), which treats the
     * value as scaled pixels.
     */
    private void animateMessage(float transitionX1, float transitionX2, float transitionY1, float transitionY2, float textSize1, float textSize2) {
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(
                ObjectAnimator.ofFloat(toMessageView, "TranslationX", transitionX1, transitionX2),
                ObjectAnimator.ofFloat(toMessageView, "TranslationY", transitionY1, transitionY2),
                ObjectAnimator.ofFloat(toMessageView, "TextSize", textSize1, textSize2)
        );
        animatorSet.setDuration(animationDuration).start();
    }

    private void bindViews(View rootView) {
        phoneEditText = (EditText) rootView.findViewById(R.id.et_phone);
        clearImage = (ImageView) rootView.findViewById(R.id.iv_phone_clear);
        messageView = (TextView) rootView.findViewById(R.id.tv_message);
        toMessageView = (TextView) rootView.findViewById(R.id.tv_to_message);
        if (toMessageText != null) {
            toMessageView.setText(toMessageText);
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
        // Until the first focus change these arrays stay zero, so the animation has no offset.
        // Runs on every focus change and, while the field is empty, puts the label back over messageView.
        messageView.getLocationInWindow(messageLocation);
        toMessageView.getLocationInWindow(toMessageLocation);
        textSizes[0] = DensityUtil.convertTextSize(context, messageView.getTextSize());
        textSizes[1] = DensityUtil.convertTextSize(context, toMessageView.getTextSize());
        // Only in state 0 is the label snapped straight to the empty-field position; in state 1 it
        // stays where the last animation left it.
        if (animationState == 0) {
            toMessageView.setTextSize(textSizes[0]);
            toMessageView.setTranslationX(messageLocation[0] - toMessageLocation[0]);
            toMessageView.setTranslationY(messageLocation[1] - toMessageLocation[1]);
        }
    }

    /**
     * Receives the field's formatted text rather than the space-stripped number that getPhone
     * returns.
     */
    public interface OnPhoneCompleteListener {
        void onPhoneComplete(String phone);
    }

    public void setOnSuccessListener(OnPhoneCompleteListener listener) {
        this.onSuccessListener = listener;
    }
}
