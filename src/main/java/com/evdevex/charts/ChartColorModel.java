/*
 * Picks the color for a series index from one of three fixed ten-color palettes or from a
 * caller-supplied list, chosen by the palette setting. Property changes are reported by name to
 * one ValueChangedListener. When the custom list is an ObservableArrayList, every edit to it is
 * reported as "Collection". getContrastColor picks black or white for text drawn over a given
 * color.
 */
package com.evdevex.charts;

import android.graphics.Color;

import com.evdevex.charts.enums.ChartColorPalette;

import java.util.ArrayList;

/**
 * Represents the class that holds a set of ColorModel to apply it in ChartSeries.
 */

public class ChartColorModel {

    /**
     * ARGB ints, ten per palette, filled once by the constructor.
     */
    int[] mMetroBrushes;
    int[] mTomotoSpectrum;
    int[] mPineapple;
    ValueChangedListener valueChangedListener;
    ChartColorPalette mColorPalette = ChartColorPalette.None;
    /**
     * May be null, in which case getColor returns 0 for the Custom palette.
     */
    private ArrayList<Integer> mCustomColors;

    public ChartColorModel() {
        updateMetroColors();
        updateTomatoSpectrumColors();
        updatePineAppleColors();
    }

    public ArrayList<Integer> getCustomColors() {
        return mCustomColors;
    }

    /**
     * The early return compares identity, so passing the same list again does nothing even if its
     * contents changed. An ObservableArrayList gets "Colors" then "customColors" notifications,
     * and any other list only "customColors".
     */
    public void setCustomColors(ArrayList<Integer> customColors) {
        if (mCustomColors == customColors) return;
        if (customColors instanceof ObservableArrayList) {
            ((ObservableArrayList) customColors).setOnCollectionChangedListener(new ObservableArrayList.OnCollectionChangedListener() {
                @Override
                public void onAddIndex(int index, Object value) {
                    // The null check runs at event time, so a listener set later still hears
                    // collection edits.
                    if (valueChangedListener != null)
                        valueChangedListener.valueChanged("Collection");
                }

                @Override
                public void onAddObject(Object newValue) {
                    if (valueChangedListener != null)
                        valueChangedListener.valueChanged("Collection");
                }

                @Override
                public void onRemoveIndex(int index, Object value) {
                    if (valueChangedListener != null)
                        valueChangedListener.valueChanged("Collection");
                }

                @Override
                public void onRemoveObject(Object oldValue) {
                    if (valueChangedListener != null)
                        valueChangedListener.valueChanged("Collection");
                }

                @Override
                public void onClearList() {
                    if (valueChangedListener != null)
                        valueChangedListener.valueChanged("Collection");
                }

                @Override
                public void onAddAll(int count) {
                    if (valueChangedListener != null)
                        valueChangedListener.valueChanged("Collection");
                }

                @Override
                public void onSetObject(int index, Object oldValue, Object value) {
                    if (valueChangedListener != null)
                        valueChangedListener.valueChanged("Collection");
                }
            });
            if (valueChangedListener != null)
                valueChangedListener.valueChanged("Colors");
        }
        this.mCustomColors = customColors;
        if (valueChangedListener != null)
            valueChangedListener.valueChanged("customColors");
    }

    public ChartColorPalette getColorPalette() {
        return mColorPalette;
    }

    public void setColorPalette(ChartColorPalette colorPalette) {
        if (mColorPalette != colorPalette) {
            mColorPalette = colorPalette;
            if (valueChangedListener != null)
                valueChangedListener.valueChanged("colorPalette");
        }
    }

    private void updateMetroColors() {
        // Allocates only when null, so repeated calls refill the same array.
        if (mMetroBrushes == null)
            mMetroBrushes = new int[10];
        mMetroBrushes[0] = 0xFFFEBE17;
        mMetroBrushes[1] = 0xFF4F4838;
        mMetroBrushes[2] = 0xFFC15146;
        mMetroBrushes[3] = 0xFF90A74F;
        mMetroBrushes[4] = 0xFFD0B388;
        mMetroBrushes[5] = 0xFF4BA992;
        mMetroBrushes[6] = 0xFF076668;
        mMetroBrushes[7] = 0xFF5E508A;
        mMetroBrushes[8] = 0xFF8E4C8B;
        mMetroBrushes[9] = 0xFF2D9AB5;
    }

    private void updateTomatoSpectrumColors() {
        if (mTomotoSpectrum == null)
            mTomotoSpectrum = new int[10];
        mTomotoSpectrum[0] = 0xFFE6DC96;
        mTomotoSpectrum[1] = 0xFFB4B565;
        mTomotoSpectrum[2] = 0xFF576B52;
        mTomotoSpectrum[3] = 0xFF416675;
        mTomotoSpectrum[4] = 0xFFD96D32;
        mTomotoSpectrum[5] = 0xFFFDA94E;
        mTomotoSpectrum[6] = 0xFFA39F10;
        mTomotoSpectrum[7] = 0xFFF8940B;
        mTomotoSpectrum[8] = 0xFFDBD54B;
        mTomotoSpectrum[9] = 0xFFBD4916;
    }

    private void updatePineAppleColors() {
        if (mPineapple == null)
            mPineapple = new int[10];
        mPineapple[0] = 0xFFC2DFDB;
        mPineapple[1] = 0xFF652781;
        mPineapple[2] = 0xFF473939;
        mPineapple[3] = 0xFF3E563F;
        mPineapple[4] = 0xFF81B564;
        mPineapple[5] = 0xFFDBD7A7;
        mPineapple[6] = 0xFF9F5E44;
        mPineapple[7] = 0xFF294E11;
        mPineapple[8] = 0xFF723B0E;
        mPineapple[9] = 0xFF6E4A42;
    }

    /**
     * Fixed palettes wrap by 10, so index 12 gives entry 2; a custom list of 3 wraps by 3, so
     * index 4 gives entry 1. Palette None, or Custom with a null or empty list, returns 0, the
     * transparent color int. The index must not be negative, since a negative remainder is not a
     * valid array or list position.
     */
    public int getColor(int index) {
        if (mColorPalette == ChartColorPalette.Metro)
            return mMetroBrushes[index % 10];
        else if (mColorPalette == ChartColorPalette.TomatoSpectrum)
            return mTomotoSpectrum[index % 10];
        else if (mColorPalette == ChartColorPalette.Pineapple)
            return mPineapple[index % 10];
        else if (mColorPalette == ChartColorPalette.Custom && mCustomColors != null) {
            final int paletteCount = mCustomColors.size();
            if (paletteCount > 0)
                return mCustomColors.get(index % paletteCount);
        }
        return 0;
    }

    /**
     * Zero maps to opaque black; otherwise alpha is ignored and a weighted brightness decides.
     * Pure red gives sqrt(255 * 255 * 0.241), about 125, which is under 202, so the result is
     * white; yellow gives about 246, so the result is black.
     */
    static int getContrastColor(int color) {
        if (color == 0)
            return 0xFF000000;
        int red = Color.red(color);
        int green = Color.green(color);
        int blue = Color.blue(color);
        // perceived brightness of the color
        int brightness = (int) Math.sqrt(red * red * 0.241 + green * green * 0.691 + blue * blue * 0.068);
        return brightness < 202 ? 0xFFFFFFFF : 0xFF000000;
    }

    public ValueChangedListener getValueChangedListener() {
        return valueChangedListener;
    }

    /**
     * Only one listener is kept, and setting a new one replaces the old.
     */
    public void setValueChangedListener(ValueChangedListener valueChangedListener) {
        this.valueChangedListener = valueChangedListener;
    }

    public interface ValueChangedListener {
        void valueChanged(String propertyName);
    }
}
