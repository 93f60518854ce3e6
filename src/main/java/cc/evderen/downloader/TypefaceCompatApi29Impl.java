/*
 * Builds Typeface objects through the platform Font and FontFamily builders. Each font file
 * becomes a Font carrying its weight, slant and collection index. The fonts are gathered into one
 * FontFamily and wrapped by CustomFallbackBuilder, whose style comes from the requested bold and
 * italic bits. The stream-based and best-match paths throw a RuntimeException, so callers on this
 * platform level must use the font-info, resource-file or font-family methods. Every building
 * method returns null on failure instead of throwing.
 */
package cc.evderen.downloader;

import android.content.ContentResolver;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.graphics.fonts.Font;
import android.graphics.fonts.FontFamily;
import android.graphics.fonts.FontStyle;
import android.os.CancellationSignal;
import android.os.ParcelFileDescriptor;

import java.io.IOException;
import java.io.InputStream;

public class TypefaceCompatApi29Impl extends TypefaceCompatBaseImpl {

    @Override
    public Typeface createFromInputStream(Context context, InputStream inputStream) {
        throw new RuntimeException("Do not use this function in API 29 or later.");
    }

    @Override
    public Typeface createFromFontInfo(Context context, CancellationSignal cancellationSignal,
            FontFileInfo[] fonts, int style) {
        ContentResolver resolver = context.getContentResolver();
        try {
            // Stays null until the first readable font arrives. That font seeds the builder,
            // because FontFamily.Builder needs one font to be created, and later fonts are added
            // to it.
            FontFamily.Builder familyBuilder = null;
            for (FontFileInfo font : fonts) {
                // Opened read-only with the caller's cancellation signal. Try-with-resources
                // closes the descriptor once the Font is built, and an IOException while opening
                // or building skips only this file.
                try (ParcelFileDescriptor pfd = resolver.openFileDescriptor(font.uri,
                        "r", cancellationSignal)) {
                    // A null descriptor from the resolver is skipped like a broken file.
                    if (pfd == null) {
                        continue;
                    }
                    Font f = new Font.Builder(pfd)
                            .setWeight(font.weight)
                            .setSlant(font.italic ? FontStyle.FONT_SLANT_ITALIC :
                                FontStyle.FONT_SLANT_UPRIGHT)
                            .setTtcIndex(font.ttcIndex)
                            .build();
                    if (familyBuilder == null) {
                        familyBuilder = new FontFamily.Builder(f);
                    } else {
                        // A second font with the same weight and slant makes addFont throw, and
                        // the outer catch then returns null for the whole family.
                        familyBuilder.addFont(f);
                    }
                } catch (IOException e) {
                    // Broken asset. Just skip.
                }
            }

            // Every entry was null or unreadable, so there is no family to build.
            if (familyBuilder == null) {
                return null;
            }

            // Maps the style bits. For example, style 3 (BOLD and ITALIC both set) gives bold
            // weight with italic slant, while 0 gives normal weight upright.
            FontStyle fontStyle = new FontStyle(
                    ((style & Typeface.BOLD) != 0) ? FontStyle.FONT_WEIGHT_BOLD : FontStyle.FONT_WEIGHT_NORMAL,
                    ((style & Typeface.ITALIC) != 0) ? FontStyle.FONT_SLANT_ITALIC :
                            FontStyle.FONT_SLANT_UPRIGHT);

            return new Typeface.CustomFallbackBuilder(familyBuilder.build())
                    .setStyle(fontStyle).build();
        } catch (Exception e) {
            // Cancellation and builder errors are caught alike, so callers only ever see null on
            // failure.
            return null;
        }
    }

    @Override
    public FontFileInfo findBestFontInfo(FontFileInfo[] fonts, int style) {
        throw new RuntimeException("Do not use this function in API 29 or later.");
    }

    @Override
    public Typeface createFromResourceFile(Context context, Resources res, int id, String path,
            int style) {
        try {
            // The path and style arguments are ignored; the style comes from the font resource
            // itself.
            Font font = new Font.Builder(res, id).build();
            FontFamily family = new FontFamily.Builder(font).build();
            return new Typeface.CustomFallbackBuilder(family)
                    .setStyle(font.getStyle())
                    .build();
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    public Typeface createFromFontFamily(Context context,
            FontResourcesParser.FontFamilyEntry familyEntry, Resources resources, int style) {
        try {
            FontFamily.Builder familyBuilder = null;
            for (FontResourcesParser.FontFileEntry e : familyEntry.entries) {
                try {
                    // Same flow as createFromFontInfo, except that each entry loads from a
                    // resource id and also applies its font variation settings.
                    Font f = new Font.Builder(resources, e.resourceId)
                            .setWeight(e.weight)
                            .setSlant(e.italic ?
                                    FontStyle.FONT_SLANT_ITALIC : FontStyle.FONT_SLANT_UPRIGHT)
                            .setTtcIndex(e.ttcIndex)
                            .setFontVariationSettings(e.variationSettings)
                            .build();
                    if (familyBuilder == null) {
                        familyBuilder = new FontFamily.Builder(f);
                    } else {
                        familyBuilder.addFont(f);
                    }
                } catch (IOException exception) {
                    // Broken asset. Just skip.
                }
            }

            // Every entry failed to load, so there is nothing to build.
            if (familyBuilder == null) {
                return null;
            }

            FontStyle fontStyle = new FontStyle(
                    ((style & Typeface.BOLD) != 0) ? FontStyle.FONT_WEIGHT_BOLD : FontStyle.FONT_WEIGHT_NORMAL,
                    ((style & Typeface.ITALIC) != 0) ? FontStyle.FONT_SLANT_ITALIC :
                            FontStyle.FONT_SLANT_UPRIGHT);

            return new Typeface.CustomFallbackBuilder(familyBuilder.build())
                    .setStyle(fontStyle).build();
        } catch (Exception e) {
            return null;
        }
    }
}
