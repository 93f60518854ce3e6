package cc.evderen.downloader;

import java.util.logging.Level;
import java.util.logging.Logger;

import org.checkerframework.checker.nullness.compatqual.NullableDecl;

public final class TextUtils3 {

  /**
   * Substitutes each {@code %s} in {@code template} with an argument. These are matched by
   * position - the first {@code %s} gets {@code args[0]}, etc. If there are more arguments than
   * placeholders, the unmatched arguments will be appended to the end of the formatted message in
   * square braces.
   *
   * <p>Note that this method does not attempt to gracefully handle {@code NullPointerException}.
   *
   * @param template a string containing 0 or more {@code %s} placeholders; null is formatted as
   *     {@code "null"}.
   * @param args the arguments to be substituted into the message template. Arguments are converted
   *     to strings using {@link String#valueOf(Object)}. Arguments can be null.
   */
  public static String lenientFormat(
      @NullableDecl String template, @NullableDecl Object... args) {
    // A null template is formatted as "null".
    template = String.valueOf(template);

    // The caller's args array is overwritten in place with the string forms.
    for (int i = 0; i < args.length; i++) {
      Object arg = args[i];
      try {
        // An argument whose toString throws is replaced by marker text, so formatting itself does
        // not fail.
        arg = String.valueOf(arg);
      } catch (Exception e) {
        // Default toString() behavior - see Object.toString()
        String objectToString = arg.getClass().getName() + '@' + Integer.toHexString(System.identityHashCode(arg));
        Logger.getLogger("com.google.common.base.Strings")
                .log(Level.WARNING, "Exception during lenientFormat for " + objectToString, e);
        arg = "<" + objectToString + " threw " + e.getClass().getName() + ">";
      }
      args[i] = arg;
    }

    // start substituting the arguments into the '%s' placeholders
    StringBuilder builder = new StringBuilder(template.length() + 16 * args.length);
    int templateStart = 0;
    int i = 0;
    while (i < args.length) {
      int placeholderStart = template.indexOf("%s", templateStart);
      if (placeholderStart == -1) {
        break;
      }
      builder.append(template, templateStart, placeholderStart);
      builder.append(args[i++]);
      // Skips both characters of "%s". Example: ("a%sb%s", 1) gives "a1b%s"; ("x", 1, 2) gives "x
      // [1, 2]".
      templateStart = placeholderStart + 2;
    }
    builder.append(template, templateStart, template.length());

    // if we run out of placeholders, append the extra args in square braces
    if (i < args.length) {
      builder.append(" [");
      builder.append(args[i++]);
      while (i < args.length) {
        builder.append(", ");
        builder.append(args[i++]);
      }
      builder.append(']');
    }

    return builder.toString();
  }

  public static String nullToEmpty(@NullableDecl String string) {
    return (string == null) ? "" : string;
  }
}
