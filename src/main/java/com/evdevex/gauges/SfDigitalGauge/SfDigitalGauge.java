package com.evdevex.gauges.SfDigitalGauge;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.evdevex.gauges.R;

/**
 * Hosts one segment helper view per character type. Each helper gets a back reference to this
 * gauge through its parent field.
 */
public class SfDigitalGauge extends FrameLayout {
    /**
     * prev starts at the same default, so calling setCharacterType(SegmentSeven) first does not
     * rebuild the children.
     */
    private CharacterTypes CharacterType = CharacterTypes.SegmentSeven;
    /**
     * Gets or sets the stroke type to customize the look and feel of the segment.
     *
     */
    private StrokeType StrokeTypes = StrokeType.Triangle;
    /**
     * Gets or sets the stroke color for segments.
     */
    private int CharacterStroke = Color.BLACK;
    /**
     * Gets or sets the height of the character.
     */
    private double CharacterHeight = 25;
    /**
     * Gets or sets the width of the character.
     */
    private double CharacterWidth = 25;
    /**
     * Gets or sets the stroke width for the segments.
     */
    private double SegmentStrokeWidth = 2;
    /**
     * Gets or sets the dimmed segment color to display the segments which are not
     * active.
     *
     */
    private int DimmedSegmentColor = Color.GRAY;
    /**
     * The text shown by the gauge.
     */
    private String Value = "EVDEVEX";

    /**
     * Gets or sets the spacing between the two characters..
     */
    private double CharactersSpacing=5;

    /**
     * Gets or sets the alpha value for dimmed segments.
     */
    private int DimmedSegmentAlpha = 0;

    /**
     * Gets or sets a value that allows you to set whether to enable a right-to-left format.
     */
    private boolean EnableRTLFormat = false;

    /**
     * Holds the type whose helper was last built. setCharacterType compares against this, not
     * against CharacterType.
     */
    private CharacterTypes prev = CharacterTypes.SegmentSeven;

    SevenSegmentHelper sevensegmenthelper;
    FourteenSegmentHelper fourteensegmenthelper;
    SixteenSegmentHelper sixteensegmenthelper;
    EightCrossEightDotMatrix eightcrosseightdotmatrixhelper;

    /**
     * Inflation happens here, so the helper fields are set before any setter can reach them.
     */
    public SfDigitalGauge(Context context, AttributeSet attrs){
        super(context,attrs);
        init();
    }

    /***
     * using this we can set type directly
     * @param type
     */
    public void setCharacterType(CharacterTypes type){

        // Only a change from prev rebuilds the child views. Setting the same type again keeps the
        // current helper and its text.
        if(prev!=type)
            onCharacterTypeChanged(type);
        CharacterType = type;
    }

    /**
     Sets the height of the character
     * @param height
     */
    public void setCharacterHeight(double height)
    {
        // Height is taken in points and converted with the display metrics, then truncated to int.
        // For example, 25 pt at xdpi 144 gives 50 px.
        this.setMinimumHeight((int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_PT, (float) height, getResources()
                        .getDisplayMetrics()));
        CharacterHeight = height;
    }

    /***
     * set value of gauge
     * @param value
     */
    public void setValue(String value){
        // cases fall through, so every helper after the current type gets the value too
        switch(getCharacterType()){
            case SegmentSeven:
                sevensegmenthelper.setGaugeValue(value);
            case SegmentFourteen:
                fourteensegmenthelper.setGaugeValue(value);
            case SegmentSixteen:
                sixteensegmenthelper.setGaugeValue(value);
            case EightCrossEightDotMatrix:
                eightcrosseightdotmatrixhelper.setGaugeValue(value);
                break;
            default:
                break;
        }
        // Value is stored after the helpers are updated. onCharacterTypeChanged reads it through
        // getValue, so a later type switch carries this text to the new helper.
        this.refreshDrawableState();
        Value=value;
    }

    public SfDigitalGauge(Context context) {
        this(context, null);
    }

    /***
     * using this we can implement type changed
     * @param type
     */
    private void onCharacterTypeChanged(CharacterTypes type) {
       this.removeAllViews();
        switch (type) {
            case SegmentSeven:
                sevensegmenthelper = new SevenSegmentHelper(getContext());
                sevensegmenthelper.setGaugeValue(getValue());
                sevensegmenthelper.parent=this;
                this.addView(sevensegmenthelper);
                break;
            case SegmentFourteen:
                fourteensegmenthelper = new FourteenSegmentHelper(getContext());
                fourteensegmenthelper.setGaugeValue(getValue());
                fourteensegmenthelper.parent=this;
                this.addView(fourteensegmenthelper);
                break;
            case SegmentSixteen:
                sixteensegmenthelper= new SixteenSegmentHelper(getContext());
                sixteensegmenthelper.setGaugeValue(getValue());
                sixteensegmenthelper.parent=this;
                this.addView(sixteensegmenthelper);
                break;
            case EightCrossEightDotMatrix:
                eightcrosseightdotmatrixhelper = new EightCrossEightDotMatrix(getContext());
                eightcrosseightdotmatrixhelper.setGaugeValue(getValue());
                eightcrosseightdotmatrixhelper.parent=this;
                this.addView(eightcrosseightdotmatrixhelper);
                break;
            // For an unmatched type, removeAllViews has already run, so the gauge is left with no
            // child.
            default:
                break;
        }
        this.refreshDrawableState();
        // prev is updated last, so a repeated call with the same type does nothing.
        prev=type;
    }

    /**
     * Expects the layout to contain these four ids with these exact view classes. Otherwise the
     * cast throws, or a null lookup fails when parent is assigned below.
     */
    private final void init(){
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.digitalgauge_layout, this,true);

        sevensegmenthelper = (SevenSegmentHelper) findViewById(R.id.sevensegment);
        fourteensegmenthelper = (FourteenSegmentHelper) findViewById(R.id.fourteensegment);
        sixteensegmenthelper = (SixteenSegmentHelper)findViewById(R.id.sixteensegment);
        eightcrosseightdotmatrixhelper = (EightCrossEightDotMatrix) findViewById(R.id.eightsegment);
        sevensegmenthelper.parent = this;
        fourteensegmenthelper.parent = this;
        sixteensegmenthelper.parent = this;
        eightcrosseightdotmatrixhelper.parent = this;
    }

    public double getCharacterHeight() {
        return CharacterHeight;
    }
    public int getCharacterStroke() {
        return CharacterStroke;
    }
    public CharacterTypes getCharacterType() {
        return CharacterType;
    }
    public double getCharacterWidth() {
        return CharacterWidth;
    }
    public double getCharactersSpacing() {
        return CharactersSpacing;
    }
    public int getDimmedSegmentAlpha() {
        return DimmedSegmentAlpha;
    }
    public int getDimmedSegmentColor() {
        return DimmedSegmentColor;
    }
    public boolean getEnableRTLFormat() {
        return EnableRTLFormat;
    }
    public double getSegmentStrokeWidth() {
        return SegmentStrokeWidth;
    }

    public StrokeType getStrokeType() {
    return StrokeTypes;
}
    public String getValue() {
        return Value;
    }

    public void setCharacterStroke(int characterStroke) {
       CharacterStroke = characterStroke;
    }
    public void setCharacterWidth(double characterWidth) {
       CharacterWidth = characterWidth;
    }
    public void setCharactersSpacing(double spacing) {
        CharactersSpacing = spacing;
    }

    public void setDimmedSegmentAlpha(int alpha) {
        DimmedSegmentAlpha = alpha;
    }
    public void setDimmedSegmentColor(int dimmedSegmentColor) {
       DimmedSegmentColor = dimmedSegmentColor;
    }
    public void setEnableRTLFormat(boolean enable) {
        EnableRTLFormat = enable;
    }
    public void setSegmentStrokeWidth(double strokeWidth) {
        SegmentStrokeWidth = strokeWidth;
    }
    public void setStrokeType(StrokeType type) {
        this.StrokeTypes = type;
    }

}
