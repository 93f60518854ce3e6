package cc.evderen.downloader;

import com.google.android.exoplayer2.util.ParsableBitArray;

/**
 * Utility methods for AC-3 and E-AC-3 streams.
 */
public final class Ac3Util {

    /**
     * Indexed by fscod 0 to 2. A value of 3 is not a sample rate here and is handled separately by
     * each caller.
     */
    public static final int[] SAMPLE_RATES = {48000, 44100, 32000};
    /**
     * Indexed by the 2-bit code that E-AC-3 carries when fscod is 3. A code of 3 is past the end
     * of this three-entry table and throws.
     */
    public static final int[] HALF_SAMPLE_RATES = {24000, 22050, 16000};
    /**
     * Indexed by the 3-bit acmod, so every value 0 to 7 has an entry. The counts exclude the LFE
     * channel, which callers add separately.
     */
    public static final int[] CHANNEL_COUNTS = {2, 1, 2, 3, 3, 4, 4, 5};
    /**
     * Indexed by the 2-bit numblkscod. Multiplied by 256 this gives samples per frame, for example
     * 6 blocks give 1536.
     */
    public static final int[] BLOCK_COUNTS = {1, 2, 3, 6};
    // Each entry is in units of 2 bytes.
    public static final int[] FRAME_SIZES_44100 = {
            69, 87, 104, 121, 139, 174, 208, 243, 278, 348, 417, 487, 557, 696, 835, 975, 1114, 1253,
            1393
    };

    // Bit rates in kbit/s, indexed by frmsizecod / 2.
    public static final int[] BITRATES_KBPS = {
            32,
            40,
            48,
            56,
            64,
            80,
            96,
            112,
            128,
            160,
            192,
            224,
            256,
            320,
            384,
            448,
            512,
            576,
            640
    };

    /*
     * Get the frame size of an AC-3 stream, or -1 if the codes are out of range.
     */
    public static int getFrameSize(int fscod, int frmsizecod) {
        // Despite its name, this is the index into the per-bitrate tables. Each pair of frmsizecod
        // values shares one entry.
        int halfSampleRate = frmsizecod / 2;
        // Range checks come before any table lookup, so bad codes return -1 instead of throwing.
        if (fscod < 0 || fscod >= SAMPLE_RATES.length ||
                frmsizecod < 0 || halfSampleRate >= FRAME_SIZES_44100.length) {
            return -1;
        }

        int sampleRate = SAMPLE_RATES[fscod];
        if (sampleRate == 44100) {
            // At 44.1 kHz an odd frmsizecod adds one 2-byte word. Codes 0 and 1 give (69 + 0) * 2
            // = 138 and (69 + 1) * 2 = 140 bytes.
            return (FRAME_SIZES_44100[halfSampleRate] + (frmsizecod % 2)) * 2;
        }
        int bitrate = BITRATES_KBPS[halfSampleRate];
        if (sampleRate == 32000) {
            // Example: frmsizecod 0 is 32 kbit/s, so 6 * 32 = 192 bytes at 32 kHz.
            return 6 * bitrate;
        } else {
            // This branch covers 48 kHz. Example: 4 * 32 = 128 bytes for frmsizecod 0.
            return 4 * bitrate;
        }
    }

    /**
     * Parses an AC-3 or E-AC-3 sync frame.
     *
     * @param data The data to parse, positioning set to the beginning of the syncframe.
     * @return The {@link Ac3Format} represented by the syncframe.
     */

    public static Ac3Format parseSyncFrame(ParsableBitArray data) {
        int sampleRate;
        String mimeType;
        int bitrate;
        int sampleCount;
        int channelCount;
        // The header is read twice. The first pass only peeks at bsid to choose the parser, then
        // rewinds to the syncword.
        int preFrameBitsReadPosition = data.getPosition();
        data.skipBits(40); // Skip syncword and bsid.
        // A bsid above 10 selects the E-AC-3 layout. Values up to 10 are parsed as plain AC-3.
        boolean isEac3 = data.readBits(5) > 10;
        // Both branches expect to start at the syncword, so the position must be restored before
        // either runs.
        data.setPosition(preFrameBitsReadPosition);

        // Stays -1 for a stream type code of 3 and for plain AC-3. It only steers which optional
        // fields are present below.
        int substreamType = -1;
        if (isEac3) {
            data.skipBits(16); // syncword
            switch (data.readBits(2)) {
                case 0:
                    substreamType = 0;
                    break;
                case 1:
                    substreamType = 1;
                    break;
                case 2:
                    substreamType = 2;
                    break;
                case 3:
                default:
                    break;
            }
            data.skipBits(3); // strmid
            // The 11-bit field counts 2-byte words minus one, so this is the frame size in bytes.
            // A field of 767 gives 1536.
            bitrate = (data.readBits(11) + 1) * 2;
            int fscod = data.readBits(2);
            int numblks;
            // fscod 3 means half-rate coding. No numblkscod is sent then, and the frame always has
            // 6 blocks.
            if (fscod == 3) {
                sampleRate = HALF_SAMPLE_RATES[data.readBits(2)];
                numblks = 6;
            } else {
                int numblkscod = data.readBits(2);
                numblks = BLOCK_COUNTS[numblkscod];
                sampleRate = SAMPLE_RATES[fscod];
            }
            sampleCount = 256 * numblks;
            int acmod = data.readBits(3);
            boolean lfeon = data.readBit();
            channelCount = CHANNEL_COUNTS[acmod] + (lfeon ? 1 : 0);
            data.skipBits(10); // bsid, dialnorm, compre
            if (data.readBit()) { // compr2e
                data.skipBits(8); // compr2
            }
            // Every read below consumes bits in header order. Dropping or reordering any
            // conditional skip misaligns all later fields, including the addbsi check that picks
            // the MIME type.
            if (acmod == 0) { // if 1+1 mode (dual mono, so some items need a second value)
                data.skipBits(5); // dialnorm2
                if (data.readBit()) { // compr2e
                    data.skipBits(8); // compr2
                }
            }
            if (substreamType == 1 && data.readBit()) { // chanmape
                data.skipBits(16); // chanmap
            }
            if (data.readBit()) { // mixmdate
                if (acmod > 2) {
                    data.skipBits(2); // dmixmod
                }
                if ((acmod & 0x01) != 0 && acmod > 2) {
                    data.skipBits(6); // ltrtcmixlev, lorocmixlev
                }
                if ((acmod & 0x04) != 0) {
                    data.skipBits(6); // ltrtsurmixlev, lorosurmixlev
                }
                if (lfeon) {
                    if (data.readBit()) { // lfemixlevcode
                        data.skipBits(5); // lfemixlevcod
                    }
                }
                if (substreamType == 0) {
                    if (data.readBit()) { // pgmscle
                        data.skipBits(6); // pgmscl
                    }
                    if (acmod == 0 && data.readBit()) { // pgmscl2e
                        data.skipBits(6); // pgmscl2
                    }
                    if (data.readBit()) { // extpgmscle
                        data.skipBits(6); // extpgmscl
                    }
                    int mixDefinition = data.readBits(2);
                    if (mixDefinition == 1) {
                        data.skipBits(5); // premixcmpsel, drcsrc, premixcmpscl
                    } else if (mixDefinition == 2) {
                        data.skipBits(12); // mixdata
                    } else if (mixDefinition == 3) {
                        int mixdeflen = data.readBits(5);
                        if (data.readBit()) { // mixdata2e
                            data.skipBits(5); // premixcmpsel, drcsrc, premixcmpscl
                            if (data.readBit()) { // extpgmlscle
                                data.skipBits(4); // extpgmlscl
                            }
                            if (data.readBit()) { // extpgmcscle
                                data.skipBits(4); // extpgmcscl
                            }
                            if (data.readBit()) { // extpgmrscle
                                data.skipBits(4); // extpgmrscl
                            }
                            if (data.readBit()) { // extpgmlsscle
                                data.skipBits(4); // extpgmlsscl
                            }
                            if (data.readBit()) { // extpgmrsscle
                                data.skipBits(4); // extpgmrsscl
                            }
                            if (data.readBit()) { // extpgmlfescle
                                data.skipBits(4); // extpgmlfescl
                            }
                            if (data.readBit()) { // dmixscle
                                data.skipBits(4); // dmixscl
                            }
                            if (data.readBit()) { // addche
                                if (data.readBit()) { // extpgmaux1scle
                                    data.skipBits(4); // extpgmaux1scl
                                }
                                if (data.readBit()) { // extpgmaux2scle
                                    data.skipBits(4); // extpgmaux2scl
                                }
                            }
                        }
                        if (data.readBit()) { // mixdata3e
                            data.skipBits(5); // spchdat
                            if (data.readBit()) { // addspchdate
                                data.skipBits(7); // spchdat1, spchan1att
                                if (data.readBit()) { // addspdat1e
                                    data.skipBits(8); // spchdat2, spchan2att
                                }
                            }
                        }
                        // The mix data length is stored as mixdeflen + 2 bytes. A stored value of
                        // 0 still skips 16 bits.
                        data.skipBits(8 * (mixdeflen + 2)); // mixdata
                        // The fill after mix data pads to the next byte boundary, so later fields
                        // start byte-aligned.
                        data.byteAlign(); // mixdatafill
                    }
                    if (acmod < 0x2) { // if mono or dual mono source
                        if (data.readBit()) { // paninfoe
                            data.skipBits(14); // panmean, paninfo
                        }
                        if (acmod == 0) { // if 1+1 mode (dual mono, so some items need a second value)
                            if (data.readBit()) { // paninfo2e
                                data.skipBits(14); // panmean2, paninfo2
                            }
                        }
                    }
                    if (data.readBit()) { // frmmixcfginfoe
                        // With a single block, the config is sent once without a per-block flag.
                        if (numblks == 1) { // numblks
                            data.skipBits(5); // blkmixcfginfo[0]
                        } else {
                            for (int blk = 0; blk < numblks; blk++) {
                                if (data.readBit()) { // blkmixcfginfoe
                                    data.skipBits(5); // blkmixcfginfo[blk]
                                }
                            }
                        }
                    }
                }
            }
            if (data.readBit()) { // infomdate
                data.skipBits(5); // bsmod, copyrightb, origbs
                if (acmod == 2) {
                    data.skipBits(4); // dsurmod
                }
                if (acmod >= 6) {
                    data.skipBits(2); // dsurexmod
                }
                if (data.readBit()) { // audprodie
                    data.skipBits(8); // mixlevel, roomtyp, adconvtyp
                }
                if (acmod == 0 && data.readBit()) { // audprodie2e
                    data.skipBits(8); // mixlevel2, roomtyp2, adconvtyp2
                }
                if (fscod < 0x3) { // if not half sample rate
                    data.skipBit(); // sourcefscod
                }
            }
            // The convsync bit is present only when a frame has fewer than 6 blocks.
            if (substreamType == 0 && numblks != 6) {
                data.skipBit(); // convsync
            }
            // Short-circuit matters here: with 6 blocks there is no blkid bit to read.
            if (substreamType == 2 && (numblks == 6 || data.readBit())) { // blkid
                data.skipBits(6); // frmsizecod
            }
            if (data.readBit()) { // addbsie
                // Short-circuit matters here: the 8-bit addbsi is read only when addbsil is 1.
                // Nothing after it is parsed, so the leftover position does not matter.
                if (data.readBits(6) == 1 && data.readBits(8) == 1) { // addbsil, addbsi
                    // Extension to carry Joint Object Coding for Dolby Digital Plus.
                    mimeType = "audio/eac3-joc";
                } else {
                    mimeType = "audio/eac3";
                }
            } else {
                mimeType = "audio/eac3";
            }
        } else { // not E-AC-3
            // The 16-bit syncword is followed by 16 bits of crc1.
            data.skipBits(32); // skip syncword, crc1.
            int fscod = data.readBits(2);
            // fscod 3 is not a valid AC-3 sample rate. The result then has a null MIME type and a
            // sample rate of -1.
            if (fscod == 3) {
                mimeType = null;
            } else {
                mimeType = "audio/ac3";
            }
            int frmsizecod = data.readBits(6);
            // The stored value is the frame size in bytes from getFrameSize, or -1 when the codes
            // are out of range. It is not kbit/s.
            bitrate = getFrameSize(fscod, frmsizecod);
            data.skipBits(8); // skip bsid, bsmod.
            int acmod = data.readBits(3);
            // These 2-bit mix-level and surround-mode fields exist only for some channel modes.
            // They must be skipped so that lfeon is read from the right bit.
            if ((acmod & 0x1) != 0 && acmod != 1) {
                data.skipBits(2);
            }
            if ((acmod & 0x4) != 0) {
                data.skipBits(2);
            }
            if (acmod == 2) {
                data.skipBits(2);
            }
            sampleRate = fscod < SAMPLE_RATES.length ? SAMPLE_RATES[fscod] : -1;
            sampleCount = 1536;
            // lfeon follows the optional acmod-dependent fields, so this read must stay after the
            // skips above.
            channelCount = CHANNEL_COUNTS[acmod] + (data.readBit() ? 1 : 0); // lfeon
        }

        // substreamType is passed but dropped by the constructor.
        return new Ac3Format(mimeType, substreamType, channelCount, sampleRate, bitrate, sampleCount);
    }

    /**
     * Immutable result of one parsed sync frame. The bitrate field carries a frame size in bytes
     * for both stream kinds.
     */
    public static final class Ac3Format {

        public final String mimeType;

        public final int channelCount;
        public final int sampleRate;
        public final int sampleCount;

        public final int bitrate;

        // The substream type is accepted but not stored.
        private Ac3Format(
                String mimeType,
                int substreamType,
                int channelCount,
                int sampleRate,
                int bitrate,
                int sampleCount) {
            this.mimeType = mimeType;
            this.channelCount = channelCount;
            this.sampleRate = sampleRate;
            this.bitrate = bitrate;
            this.sampleCount = sampleCount;
        }

    }

}
