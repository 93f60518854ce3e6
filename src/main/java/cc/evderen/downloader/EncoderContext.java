/*
 * Holds the working state of one Data Matrix encoding pass: the input message as ISO-8859-1
 * characters, the codewords built so far, a read position and the symbol size chosen for the
 * current codeword count. Encoders read characters at position, move it forward and append to
 * codewords. Calls to updateSymbolInfo keep symbolInfo large enough for the output. The last
 * trailerLength characters of the message are left out of the remaining-character counts.
 */
package cc.evderen.downloader;

import com.google.zxing.Dimension;
import com.google.zxing.datamatrix.encoder.SymbolInfo;
import com.google.zxing.datamatrix.encoder.SymbolShapeHint;

import java.nio.charset.StandardCharsets;

public final class EncoderContext {
    public final String message;
    public SymbolShapeHint shape;
    public Dimension minSymbol;
    public Dimension maxSymbol;
    public SymbolInfo symbolInfo;
    public final StringBuilder codewords;
    public int newEncodation;
    public int position;
    public int trailerLength;

    public EncoderContext(String str) {
        // convert the input to ISO-8859-1 before proceeding

        byte[] bytes = str.getBytes(StandardCharsets.ISO_8859_1);
        StringBuilder buffer = new StringBuilder(bytes.length);
        for (int i = 0, length = bytes.length; i < length; i++) {
            // Masking with 0xff gives the byte's unsigned value, 0 to 255, so every byte becomes
            // one Latin-1 char.
            char c = (char) (bytes[i] & 0xff);
            // getBytes writes '?' for a character it cannot encode, so a '?' byte at an index
            // where the input has some other character marks an unencodable character. The check
            // relies on byte i matching char i.
            if (c == '?' && str.charAt(i) != '?') {
                throw new IllegalArgumentException("Message contains characters outside ISO-8859-1 encoding.");
            }
            buffer.append(c);
        }
        this.message = buffer.toString();

        this.shape = SymbolShapeHint.FORCE_NONE;
        this.codewords = new StringBuilder(str.length());
        // Starts at -1, while position and trailerLength start at 0.
        newEncodation = -1;
    }

    public int getCodewordCount() {
        return this.codewords.length();
    }

    public char getCurrentChar() {
        return this.message.charAt(this.position);
    }

    public int getRemainingCharacters() {
        // For example, a 10-character message with a trailer of 2 and position 3 has 5 characters
        // left to encode.
        return this.message.length() - this.trailerLength - this.position;
    }

    public boolean hasMoreCharacters() {
        return this.position < this.message.length() - this.trailerLength;
    }

    public void updateSymbolInfo() {
        int i = this.getCodewordCount();
        this.updateSymbolInfoForLength(i);
    }

    public void updateSymbolInfoForLength(int i) {
        // A new lookup happens only when no symbol is chosen yet or the count exceeds the current
        // capacity, so the chosen symbol never shrinks. Because the fail flag is true, zxing's
        // lookup throws when no symbol within the shape and size limits can hold that many
        // codewords.
        if (this.symbolInfo == null || i > this.symbolInfo.getDataCapacity()) {
            this.symbolInfo = SymbolInfo.lookup(i, this.shape, this.minSymbol, this.maxSymbol, true);
        }
    }
}
