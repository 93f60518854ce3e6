/*
 * Resolves schema info for LiteMessage classes by asking each class's default instance, and
 * rejects every other class.
 */
package cc.evderen.downloader;

public final class MessageInfoFactory implements MessageInfoSource {
    public static final MessageInfoFactory instance = new MessageInfoFactory();

    @Override
    public final boolean isMessageType(Class<?> cls) {
        return LiteMessage.class.isAssignableFrom(cls);
    }

    @Override
    public final MessageSchemaInfo getMessageInfo(Class<?> cls) {
        // Method code 3 is passed to the default instance's invokeMethod, and the result is cast
        // to MessageSchemaInfo. Any exception, including a failed cast, is wrapped in a
        // RuntimeException that names the class.
        if (LiteMessage.class.isAssignableFrom(cls)) {
            try {
                Class<? extends LiteMessage> messageClass = cls.asSubclass(LiteMessage.class);
                return (MessageSchemaInfo) LiteMessage.defaultInstanceOf(messageClass).invokeMethod(3, null, null);
            } catch (Exception e) {
                String name = cls.getName();
                throw new RuntimeException(name.length() != 0 ? "Unable to get message info for ".concat(name) : new String("Unable to get message info for "), e);
            }
        }
        // Classes outside the LiteMessage hierarchy get an IllegalArgumentException; callers can
        // check first with isMessageType.
        String name2 = cls.getName();
        throw new IllegalArgumentException(name2.length() != 0 ? "Unsupported message type: ".concat(name2) : new String("Unsupported message type: "));
    }
}
