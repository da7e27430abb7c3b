/*
 * A compound view that inflates the game_button layout into itself and shows a text label over an
 * image that Glide loads. Each constructor runs init, which finds the two child views, sets the
 * state to 0 and shows the bundled default play image. After that, the image depends on two
 * values: buttonState and the current theme. setButtonState and setCurrentTheme each store their
 * value and then call updateImage. updateImage does nothing until a theme has been set, so the
 * default image stays until then.
 */
package com.alnodor.twosquared.customClasses;

import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.alnodor.twosquared.R;

public class GameButton extends ConstraintLayout {
private TextView textView;
private ImageView buttonImage;
/**
 * Chooses the image in updateImage; any value other than 0, 1 or 2 leaves the current image
 * unchanged.
 */
private int buttonState;
private ThemeAssets theme;

public GameButton(Context context) {
        super(context);

        init(null);
        }

public GameButton(Context context, AttributeSet attrs) {
        super(context, attrs);

        init(attrs);
        }

public GameButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        init(attrs);
        }

public void setButtonImage(int resId) {
        Glide.with(getContext())
        .load(resId)
        .into(buttonImage);
        }

public void setButtonImage(String buttonImageUrl){
        Glide.with(getContext())
        .load(buttonImageUrl)
        .into(buttonImage);
        }

private void init(AttributeSet attrs) {
        View gameButtonView = inflate(getContext(), R.layout.game_button, this);

        textView = gameButtonView.findViewById(R.id.gameButtonText);
        buttonImage = gameButtonView.findViewById(R.id.gameButtonImage);

        buttonState = 0;

        setButtonImage(R.drawable.non_glow_play_button);
        }

public void setButtonState(int val){
        buttonState = val;
        updateImage();
        }

public int getButtonState(){
        return buttonState;
        }

public void updateImage(){
        if(theme != null){
        //0: gray
        //1: glow
        //2: red

        if(buttonState == 0){
        // The "common-northern" theme gets its images from getMedia; every other theme gets them
        // from its path getters.
        if(theme.getKey().equals("common-northern")){
        setButtonImage(theme.getMedia().getGameplayDarkImage());
        }else{
        setButtonImage(theme.getGameplayDarkPath());
        }

        // Only the gray state clears the label; the glow and red states keep whatever text was
        // last set.
        setText("");
        }else if(buttonState == 1){
        if(theme.getKey().equals("common-northern")){
        setButtonImage(theme.getMedia().getGameplayGlowImage());
        }else{
        setButtonImage(theme.getGameplayGlowPath());
        }
        }else if(buttonState == 2){
        if(theme.getKey().equals("common-northern")){
        setButtonImage(theme.getMedia().getGameplayRedImage());
        }else{
        setButtonImage(theme.getGameplayRedPath());
        }
        }
        }
        }

public void setText(CharSequence item){
        textView.setText(item);
        }
public CharSequence getText(){
        return textView.getText();
        }
public TextView getTextView(){
        return textView;
        }
public void setCurrentTheme(ThemeAssets themeItem){
        theme = themeItem;
        this.updateImage();
        }

public void setTextSize(float fontSize){
        textView.setTextSize(fontSize);
        }
        }
