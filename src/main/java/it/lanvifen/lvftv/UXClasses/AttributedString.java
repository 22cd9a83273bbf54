/*
 * Builds styled text for display. The constructors span the whole string with one color and a dp
 * text size, and optionally a typeface; the other methods add spans later. appendSpannable joins
 * another builder and keeps its typeface, color and size spans at their shifted positions. The
 * change and underline methods search the current text for each given substring and put new spans
 * over the matches. All spans use inclusive-inclusive flags, so text inserted at a span's edge
 * takes on its style.
 */
package it.lanvifen.lvftv.UXClasses;

import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.util.Log;

public class AttributedString extends SpannableStringBuilder  {

    /**
     * The true flag makes textSize a dp value that is scaled by screen density, not a raw pixel
     * count.
     */
    public AttributedString(String attributedString, int fontColor, int textSize) {
        super(attributedString);

        super.setSpan(new ForegroundColorSpan(fontColor),0,attributedString.length(),Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        super.setSpan(new AbsoluteSizeSpan(textSize,true),0, attributedString.length(),Spannable.SPAN_INCLUSIVE_INCLUSIVE);
    }

    public AttributedString(String attributedString, Typeface tf, int fontColor, int textSize) {
        super(attributedString);

        super.setSpan(new CustomTypefaceSpan("sans-serif",tf),0,attributedString.length(),Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        super.setSpan(new ForegroundColorSpan(fontColor),0,attributedString.length(),Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        super.setSpan(new AbsoluteSizeSpan(textSize,true),0, attributedString.length(),Spannable.SPAN_INCLUSIVE_INCLUSIVE);
    }

    /**
     * Only typeface, color and absolute size spans are copied, and any other span type on
     * leagueString is dropped; for example, with this text "ab" (length 2), a color span at 0 to 3
     * in leagueString lands at 2 to 5.
     */
    public void appendSpannable(SpannableStringBuilder leagueString)  {
            // Read before the append because it is the offset that every copied span must move by.
            int length = this.toString().length();
            this.append(leagueString.toString());

        int idx = leagueString.toString().length();

        for(CustomTypefaceSpan leagueFont : leagueString.getSpans(0,idx, CustomTypefaceSpan.class)){
            this.setSpan(leagueFont,
                    leagueString.getSpanStart(leagueFont) + length,
                    leagueString.getSpanEnd(leagueFont) + length,
                    leagueString.getSpanFlags(leagueFont)) ;
        }


        for(ForegroundColorSpan leagueColor : leagueString.getSpans(0,leagueString.toString().length(), ForegroundColorSpan.class)){
            this.setSpan(leagueColor,
                    leagueString.getSpanStart(leagueColor) + length,
                    leagueString.getSpanEnd(leagueColor) + length,
                    leagueString.getSpanFlags(leagueColor)) ;
        }

        for(AbsoluteSizeSpan leagueText  : leagueString.getSpans(0,leagueString.toString().length(), AbsoluteSizeSpan.class)){
            this.setSpan(leagueText,
                    leagueString.getSpanStart(leagueText) + length,
                    leagueString.getSpanEnd(leagueText)+ length,
                    leagueString.getSpanFlags(leagueText)) ;
        }
    }

    // The search position carries over from one string to the next.
    public void changeTextColor(String[] stringsToChange, int color){
        // Example: in "a b a" with strings {"b", "a"}, "b" matches at 2 and sets j to 3, so "a" is
        // found only at 4 and the first "a" keeps its old color.
        int j = 0;
        for (int i = 0; i < stringsToChange.length; i++) {
            final String stringName=stringsToChange[i];
            Log.i("stringName", stringName);
            int index;
            // An empty entry matches at j without moving it, so the loop would never end; entries
            // must be non-empty.
            while( (index=toString().indexOf(stringName, j)) >=0) {
                // One span per match: setting the same span again would move it.
                ForegroundColorSpan colorSpan=new ForegroundColorSpan(color);
                j = index + stringName.length();
                setSpan(colorSpan, index, j, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            }
        }
    }

    public void underLineText(String[] stringsToChange){
        // Uses the same search as changeTextColor, including the position carried over between
        // strings, and puts one underline span on each match.
        int j = 0;
        for (int i = 0; i < stringsToChange.length; i++) {
            final String stringName=stringsToChange[i];
            Log.i("stringName", stringName);
            int index;
            while( (index=toString().indexOf(stringName, j)) >=0) {
                UnderlineSpan underlineSpan=new UnderlineSpan();
                j = index + stringName.length();
                setSpan(underlineSpan, index, j, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            }
        }

    }

    /**
     * Works like changeTextColor but puts both a color span and a typeface span on each
     * case-sensitive match.
     */
    public void changeTextAndColor(String[] stringsToChange, int color, Typeface tf){
        int j = 0;
        for (int i = 0; i < stringsToChange.length; i++) {
            final String stringName=stringsToChange[i];
            int index;
            while( (index=toString().indexOf(stringName, j)) >=0) {
                ForegroundColorSpan colorSpan=new ForegroundColorSpan(color);
                CustomTypefaceSpan typefaceSpan = new CustomTypefaceSpan("sans-serif",tf);
                j = index + stringName.length();
                setSpan(colorSpan, index, j, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                setSpan(typefaceSpan, index, j, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            }
        }
    }

    /**
     * Unlike the other methods, this matches without regard to case and styles only the first
     * occurrence of each string after the previous match; it stops at the first string it cannot
     * find, so later strings stay unstyled.
     */
    public void changeTypeface(String[] stringsToChange, Typeface tf){
        int j = 0;
        for (int i = 0; i < stringsToChange.length; i++) {
            CustomTypefaceSpan typefaceSpan = new CustomTypefaceSpan("sans-serif",tf);
            final String stringName=stringsToChange[i].toLowerCase();
            final String matchString=(toString().toLowerCase());
            if(( j=matchString.indexOf(stringName, j) )>=0) {
                // Java evaluates arguments left to right, so the start is the found index and j +=
                // length gives the end and also moves the search on; for example, "Hello World"
                // with {"world", "hello"} styles 6 to 11, then "hello" is not found from 11 and
                // the loop breaks.
                setSpan(typefaceSpan, j, j+=stringName.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            }else{
                break;
            }
        }
    }

    /**
     * Adds a dp size span to each match on top of the color and typeface spans, with the same
     * carried-over search position.
     */
    public void changeTextAndColor(String[] stringsToChange, int color, Typeface tf, int size){
        int j = 0;
        for (int i = 0; i < stringsToChange.length; i++) {
            final String stringName=stringsToChange[i];
            Log.i("stringName", stringName);
            int index;
            while( (index=toString().indexOf(stringName, j)) >=0) {
                ForegroundColorSpan colorSpan=new ForegroundColorSpan(color);
                CustomTypefaceSpan typefaceSpan = new CustomTypefaceSpan("sans-serif",tf);
                AbsoluteSizeSpan sizeSpan =  new AbsoluteSizeSpan(size,true);
                j = index + stringName.length();
                setSpan(colorSpan, index, j, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                setSpan(typefaceSpan, index, j, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                setSpan(sizeSpan,index,j,Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            }
        }
    }
}
