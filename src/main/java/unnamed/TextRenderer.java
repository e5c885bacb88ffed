package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * Renders and wraps text with one font chosen at construction; all widths and heights it reports
 * come from that font.
 */
public final class TextRenderer extends Object {
    /** current font rendering */
    public Font font;
    
    /**
     * initializes the <code>TextRenderer</code> using the preferred
     * <code>height</code> and specified <code>fontFace</code>,
     * <code>fontStyle</code> codes
     */
    public TextRenderer( int height, int fontFace, int fontStyle ) {
        // Candidates are ordered largest to smallest so the first whose height fits wins.
        Font fonts[] = { Font.getFont( fontFace, fontStyle, Font.SIZE_LARGE ),
        Font.getFont( fontFace, fontStyle, Font.SIZE_MEDIUM ),
        Font.getFont( fontFace, fontStyle, Font.SIZE_SMALL ) };

        // pick the largest font that fits the preferred height
        if( fonts[ 0 ].getHeight() <= height ) {
            font = fonts[ 0 ];
        } else if( fonts[ 1 ].getHeight() <= height ) {
            font = fonts[ 1 ];
        } else {
            // The small font is the fallback even when it is taller than the requested height, so
            // font is never left null here.
            font = fonts[ 2 ];
        }
    }

    /** Returns the line height of the currently loaded font, including padding */
    public final int getLineSpacing() {
        // Two extra pixels match the one-pixel shadow border drawn on each side of the text in
        // drawText.
        return font.getHeight() + 2;
    }

    /** Returns number of pixels the specified character uses in currently loaded font */
    private int getCharWidth( char c ) {
        return font.charWidth( c );
    }
    
    /**
     * Returns number of pixels the specified string uses in currently loaded font,
     * including padding.
     */
    public final int getStringWidth( String s ) {
        // Two extra pixels cover the shadow outline, which extends one pixel left and right of the
        // glyphs.
        return font.stringWidth( s ) + 2;
    }
    
    /**
     * renders the given <code>text</code> at the <code>(x,y)</code> coordinate.
     * <code>anchor</code> is used to specify the label's position relative to the given
     * coordinate and can be a combination of the following values:<br/>
     * <code>TOP, VCENTER, BOTTOM, LEFT, HCENTER, RIGHT</code>
     */
    public final void drawText( final String text, final int x, final int y, final int anchor, Graphics g, int textColor, int shadowColor ) {
        // The return value is discarded, so this call has no effect on layout.
        font.stringWidth( text );
        // Height includes the same two-pixel shadow padding as getLineSpacing, so vertical
        // anchoring centers the shadowed block.
        int stringHeight = font.getHeight() + 2;
        // With no vertical anchor bit set, y is treated as the top.
        int renderY = y;

        // convert the vertical anchor to a top coordinate
        if( ( anchor & Graphics.TOP ) != 0 ) {
            renderY = y;
        } else if( ( anchor & Graphics.VCENTER ) != 0 ) {
            // Example: y = 100 and a 14-pixel font gives stringHeight 16 and renderY 92.
            renderY = y - ( stringHeight / 2 );
        }
        else if( ( anchor & Graphics.BOTTOM ) != 0 ) {
            renderY = y - stringHeight;
        }

        // perform all rendering
        g.setFont( font );
        // Horizontal anchoring is passed through to drawString, so only one of LEFT, HCENTER or
        // RIGHT is honoured, checked in that order.
        if( ( anchor & Graphics.LEFT ) != 0 ) {
            // A negative shadowColor disables the outline; any value of 0 or more, including
            // black, draws it.
            if( shadowColor >= 0 ) {
                // Eight copies at offsets 0..2 around the centre form a one-pixel outline; the
                // centre (1,1) is left for the text itself.
                g.setColor( shadowColor );
                g.drawString( text, x, renderY, Graphics.TOP | Graphics.LEFT );
                g.drawString( text, x + 1, renderY, Graphics.TOP | Graphics.LEFT );
                g.drawString( text, x + 2, renderY, Graphics.TOP | Graphics.LEFT );
                g.drawString( text, x, renderY + 1, Graphics.TOP | Graphics.LEFT );
                g.drawString( text, x + 2, renderY + 1, Graphics.TOP | Graphics.LEFT );
                g.drawString( text, x, renderY + 2, Graphics.TOP | Graphics.LEFT );
                g.drawString( text, x + 1, renderY + 2, Graphics.TOP | Graphics.LEFT );
                g.drawString( text, x + 2, renderY + 2, Graphics.TOP | Graphics.LEFT );
            }
            g.setColor( textColor );
            // Text is drawn last at offset (1,1) so it sits inside the outline and on top of it.
            g.drawString( text, x + 1, renderY + 1, Graphics.TOP | Graphics.LEFT );
        } else if( ( anchor & Graphics.HCENTER ) != 0 ) {
            if( shadowColor >= 0 ) {
                g.setColor( shadowColor );
                g.drawString( text, x, renderY, Graphics.TOP | Graphics.HCENTER );
                g.drawString( text, x + 1, renderY, Graphics.TOP | Graphics.HCENTER );
                g.drawString( text, x + 2, renderY, Graphics.TOP | Graphics.HCENTER );
                g.drawString( text, x, renderY + 1, Graphics.TOP | Graphics.HCENTER );
                g.drawString( text, x + 2, renderY + 1, Graphics.TOP | Graphics.HCENTER );
                g.drawString( text, x, renderY + 2, Graphics.TOP | Graphics.HCENTER );
                g.drawString( text, x + 1, renderY + 2, Graphics.TOP | Graphics.HCENTER );
                g.drawString( text, x + 2, renderY + 2, Graphics.TOP | Graphics.HCENTER );
            }
            g.setColor( textColor );
            g.drawString( text, x + 1, renderY + 1, Graphics.TOP | Graphics.HCENTER );
        } else if( ( anchor & Graphics.RIGHT ) != 0 ) {
            if( shadowColor >= 0 ) {
                g.setColor( shadowColor );
                g.drawString( text, x, renderY, Graphics.TOP | Graphics.RIGHT );
                g.drawString( text, x + 1, renderY, Graphics.TOP | Graphics.RIGHT );
                g.drawString( text, x + 2, renderY, Graphics.TOP | Graphics.RIGHT );
                g.drawString( text, x, renderY + 1, Graphics.TOP | Graphics.RIGHT );
                g.drawString( text, x + 2, renderY + 1, Graphics.TOP | Graphics.RIGHT );
                g.drawString( text, x, renderY + 2, Graphics.TOP | Graphics.RIGHT );
                g.drawString( text, x + 1, renderY + 2, Graphics.TOP | Graphics.RIGHT );
                g.drawString( text, x + 2, renderY + 2, Graphics.TOP | Graphics.RIGHT );
            }
            g.setColor( textColor );
            g.drawString( text, x + 1, renderY + 1, Graphics.TOP | Graphics.RIGHT );
        } else {
            // error: user didn't specify valid horizontal anchor
        }
    }
    
    /**
     * Given a string of text and a maximum width (in pixels) to display it in, this method
     * will return a <code>Vector</code> where each element is a <code>String</code> representing
     * one line of text from the specified <code>text</code> argument. The <code>String</code>
     * elements can be used directly by the <code>drawText()</code> method of <code>TextRenderer</code>.
     * The method takes care of wrapping lines of text at word boundaries where needed.
     */
    public final Vector wrapText( String text, int maxLineWidth ) {
        // Splits text into lines no wider than maxLineWidth; spaces and newlines end words,
        // carriage returns and tabs are dropped.
        Vector stringLines = new Vector();
        int wordWidth = 0;
        int spaceWidth = 0;
        int rowWidth = 0;
        int desiredWidth =  maxLineWidth;
        int textLength = text.length();
        // The last character forces the pending word and line to be flushed, so trailing text
        // without a newline is kept.
        int stopIndex = textLength - 1;
        char currentChar = 0;
        spaceWidth = getCharWidth( ' ' );
        
        boolean wordAdded = false;
        boolean atLineBreak = false;

        StringBuffer lineBuffer = new StringBuffer( 50 );
        StringBuffer wordBuffer = new StringBuffer( 15 );
        
        for( int i = 0; i < textLength; i++ ) {
            // check the character
            currentChar = text.charAt( i );
            if( currentChar == ' ' ) {
                wordAdded = true;
            } else if( currentChar == '\r' || currentChar == '\t' ) {
                // carriage returns and tabs are skipped
            } else if( currentChar == '\n' ) {
                wordAdded = true;
                atLineBreak = true;
            } else {
                int charWidth = 0;
                int subWidth = 0;
                charWidth = getCharWidth( currentChar );
                subWidth = wordWidth + charWidth;
                // A word wider than the whole line is broken mid-word at the last character that
                // fits; a character wider than the line is kept as a word of its own.
                if( subWidth <= desiredWidth || wordWidth == 0 ) {
                    wordBuffer.append( currentChar );
                    wordWidth = subWidth;
                } else {
                    wordAdded = true;
                    // The character that overflowed is revisited after the partial word is
                    // flushed, so it starts the next word.
                    i = i - 1;
                }
            }
            
            // add word (must add word before line in order to preserve word order)
            if( wordAdded || i == stopIndex ) {
                // check if we need to add line
                if( ( rowWidth + spaceWidth + wordWidth ) >= desiredWidth ) {
                    // add line, don't add line if empty
                    if( lineBuffer.length() > 0 ) {
                        stringLines.addElement( lineBuffer.toString() );
                        lineBuffer.delete( 0, lineBuffer.length() );
                    }
                    lineBuffer.append( wordBuffer.toString() );
                    wordBuffer.delete( 0, wordBuffer.length() );
                    rowWidth = wordWidth;
                } else {
                    // No leading space is added at the start of a line.
                    if( rowWidth != 0 ) { 
                        lineBuffer.append( ' ' );
                        rowWidth += spaceWidth;
                    }
                    lineBuffer.append( wordBuffer.toString() );
                    rowWidth += wordWidth;
                    wordBuffer.delete( 0, wordBuffer.length() );
                }
                wordWidth = 0;
                wordAdded = false;

                // check if we need to add the line
                if( atLineBreak || i == stopIndex ) {
                    // add line
                    stringLines.addElement( lineBuffer.toString() );
                    lineBuffer.delete( 0, lineBuffer.length() );
                    atLineBreak = false;
                    rowWidth = 0;
                }
            }
        }
        return stringLines;
    }

    /**
     * After this, any drawing or measuring call fails until font is set again.
     */
    public final void releaseFont() {
        font = null;
    }
} // end TextRenderer class
