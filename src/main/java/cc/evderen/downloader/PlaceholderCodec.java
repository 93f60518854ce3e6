/*
 * Defines a singleton MessageEncoder for PlaceholderMessage values. When the class loads, its
 * static initializer builds five field specs in a row. Each spec gets a FieldTagBuilder with tags
 * 1 through 5 and an empty property map, and FieldSpecChainEnd.finish closes the chain. encode
 * casts its arguments to PlaceholderMessage and EncoderContext, so arguments of any other type
 * throw ClassCastException.
 */
package cc.evderen.downloader;

import java.util.HashMap;

public final class PlaceholderCodec implements MessageEncoder {
    public static final PlaceholderCodec INSTANCE = new PlaceholderCodec();

    // Registers the field descriptors for tags 1 to 5.
    static {
        FieldTagBuilder tag1Builder = new FieldTagBuilder(7);
        tag1Builder.tag = 1;
        FieldSpec tag1Field = tag1Builder.build();
        HashMap tag1Properties = new HashMap<>();
        // Each next call takes the spec and map just built and returns the builder for the
        // following tag, so the steps must run strictly in order from tag 1 upward.
        FieldTagBuilder tag2Builder = FieldSpecChain.next(tag1Field, tag1Properties, tag1Field, tag1Properties, 7);
        tag2Builder.tag = 2;
        FieldSpec tag2Field = tag2Builder.build();
        HashMap tag2Properties = new HashMap<>();
        FieldTagBuilder tag3Builder = FieldSpecChain.next(tag2Field, tag2Properties, tag2Field, tag2Properties, 7);
        tag3Builder.tag = 3;
        FieldSpec tag3Field = tag3Builder.build();
        HashMap tag3Properties = new HashMap<>();
        FieldTagBuilder tag4Builder = FieldSpecChain.next(tag3Field, tag3Properties, tag3Field, tag3Properties, 7);
        tag4Builder.tag = 4;
        FieldSpec tag4Field = tag4Builder.build();
        HashMap tag4Properties = new HashMap<>();
        FieldTagBuilder tag5Builder = FieldSpecChain.next(tag4Field, tag4Properties, tag4Field, tag4Properties, 7);
        tag5Builder.tag = 5;
        FieldSpec tag5Field = tag5Builder.build();
        HashMap tag5Properties = new HashMap<>();
        FieldSpecChainEnd.finish(tag5Field, tag5Properties, tag5Field, tag5Properties);
    }

    @Override
    public final void encode(Object value, Object context) {
        PlaceholderMessage message = (PlaceholderMessage) value;
        EncoderContext encoderContext = (EncoderContext) context;
        throw null;
    }
}
