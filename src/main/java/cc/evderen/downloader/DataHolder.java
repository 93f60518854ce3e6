/*
 * Multipurpose holder whose two fields, first and second, take their meaning from kind, which
 * every constructor sets. Most methods cast the fields to the types one particular constructor
 * stored, so a method works only on an instance built by its matching constructor; otherwise the
 * cast throws ClassCastException. The integer constructor builds container state; in its default
 * case it fills a command map that register writes and evaluate reads. Other roles include parsing
 * an HTTP body as JSON, serializing a log event as JSON or binary, Reed-Solomon style encoding
 * over a Galois field with cached generator polynomials, and binding SQL arguments. The rest
 * forward failures, flag lookups, intents and service requests.
 */
package cc.evderen.downloader;

import android.content.Intent;
import android.os.IBinder;
import android.os.Messenger;
import android.os.RemoteException;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;

import cc.evderen.cinemana.R;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.BasePendingResult;
import com.google.android.gms.measurement.internal.AppMeasurementDynamiteService;
import com.google.firebase.messaging.FirebaseMessaging;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.Reader;
import java.io.StringWriter;
import java.io.UnsupportedEncodingException;
import java.lang.ref.ReferenceQueue;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Holds two values whose meaning depends on {@code kind}.
 */
public class DataHolder
        implements SqlQuery, ApiCall, FailureListener, FlagSource, StatementFactory, TaskListener, ResponseConverter {
    /**
     * Role-dependent value; because it is final, every constructor path assigns it exactly once.
     */
    public final Object first;
    public Object second;
    /**
     * Discriminator set by every constructor; among the methods here, only toString reads it.
     */
    public int kind;

    /**
     * Kind 9 builds a concurrent map with a reference queue, and kind 16 a ThreadLocal with a
     * list. Any other kind builds a command map keyed by code, with a FallbackCommands(1) in
     * second.
     */
    public DataHolder(int kind) {
        this.kind = kind;
        if (kind != 9) {
            if (kind != 16) {
                // Handlers are registered in this order, so when two declare the same command
                // code, the later one replaces the earlier one in the map.
                first = new HashMap<>();
                second = new FallbackCommands(1);
                register(new FallbackCommands(0));
                register(new ModeCommands(0));
                register(new ValueCommands());
                register(new ControlCommands());
                register(new CollectionCommands());
                register(new OperatorCommands());
                register(new ModeCommands(1));
                return;
            }
            first = new ThreadLocal<>();
            second = new ArrayList<>();
            return;
        }
        // Initial capacity 16, load factor 0.75 and concurrency level 10.
        first = new ConcurrentHashMap<>(16, 0.75F, 10);
        second = new ReferenceQueue<>();
    }

    /**
     * Inflates without attaching, then adds the view only when asked. The root must be an
     * AppCompatTextView, which is stored as both fields of a kind 17 holder.
     */
    public static DataHolder inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_default_power_spinner_library, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        Objects.requireNonNull(root, "rootView");
        AppCompatTextView textView = (AppCompatTextView) root;
        return new DataHolder(textView, textView);
    }

    /**
     * Parses an HTTP body with the adapter stored in second, using the JsonMapper in first; this
     * needs the kind 19 constructor. The body is closed whether parsing succeeds or throws.
     */
    @Override
    public Object convert(Object value) {
        HttpBody body = (HttpBody) value;
        JsonMapper mapper = (JsonMapper) this.first;
        Reader reader = body.reader;
        // The reader is built once and cached on the body, so a later call reuses it instead of
        // wrapping the source again.
        if (reader == null) {
            BufferedInput source = body.source();
            MimeType contentType = body.contentType();
            Charset charset;
            // Falls back to TextEncodings.DEFAULT when the body has no content type, or when its
            // content type yields no charset.
            if (contentType == null || (charset = contentType.charset(TextEncodings.DEFAULT)) == null) {
                charset = TextEncodings.DEFAULT;
            }
            reader = new HttpBody.CharsetReader(source, charset);
            body.reader = reader;
        }
        Objects.requireNonNull(mapper);
        JsonTextReader jsonReader = new JsonTextReader(reader);
        // Carries the mapper's lenient setting over to this reader.
        jsonReader.lenient = mapper.lenient;
        Object result;
        try {
            result = ((ValueAdapter) second).read(jsonReader);
            // Content left after the first value, such as a second object after the first, is
            // rejected rather than ignored.
            if (jsonReader.peek() != JsonTokenType.END_DOCUMENT) {
                throw new JsonFormatException("JSON document was not fully consumed.");
            }
        } finally {
            // Closing in finally releases the body even when reading or the trailing check throws.
            body.close();
        }
        return result;
    }

    /**
     * Format 0 writes JSON, any other value writes the binary form.
     */
    public byte[] serialize(int format, boolean detailed) {
        ((LogSettings) this.second).jsonEncoded = format == 0;
        ((LogSettings) this.second).detailed = detailed;
        // Needs the kind 10 constructor: first is the LogEvent, and second is the LogSettings
        // whose two flags were just set from the arguments.
        LogEvent event = (LogEvent) this.first;
        LogSettings settings = (LogSettings) this.second;
        // Settings are attached only after both flags are set, so the event reflects this call's
        // format and detail level.
        event.settings = new SettingsSnapshot(settings);
        // Lazily creates the shared LoggingSingleton under a class lock, so concurrent calls
        // create at most one instance.
        synchronized (LoggingSingleton.class) {
            if (LoggingSingleton.instance == null) {
                LoggingSingleton.instance = new LoggingSingleton(0);
            }
        }
        if (format != 0) {
            LogPayload payload = new LogPayload((LogEvent) this.first);
            BinaryEncoderBuilder builder = new BinaryEncoderBuilder();
            ((EncoderConfig) EncoderConfig.CONFIG).configure(builder);
            // The builder's encoder maps are copied into new HashMaps before they go to the
            // writer.
            HashMap objectEncoders = new HashMap<>(builder.objectEncoders);
            HashMap valueEncoders = new HashMap<>(builder.valueEncoders);
            ObjectEncoder<Object> fallbackEncoder = builder.fallbackEncoder;
            ByteArrayOutputStream stream = new ByteArrayOutputStream();
            try {
                new BinaryObjectWriter(stream, objectEncoders, valueEncoders, fallbackEncoder).encode(payload);
            } catch (IOException ignored) {
                // the stream is in memory
            }
            return stream.toByteArray();
        }
        LogPayload payload = new LogPayload((LogEvent) this.first);
        JsonEncoderBuilder builder = new JsonEncoderBuilder();
        ((EncoderConfig) EncoderConfig.CONFIG).configure(builder);
        // Fields with null values are left out of the JSON output.
        builder.ignoreNulls = true;
        StringWriter writer = new StringWriter();
        try {
            JsonObjectWriter jsonWriter = new JsonObjectWriter(writer, builder.objectEncoders, builder.valueEncoders,
                    builder.fallbackEncoder, builder.ignoreNulls);
            jsonWriter.add(payload, false);
            // The writer is finished and flushed before toString reads the StringWriter, so no
            // buffered text is lost.
            jsonWriter.finish();
            jsonWriter.writer.flush();
        } catch (IOException ignored) {
            // the writer is in memory
        }
        try {
            // UTF-8 is a charset every JVM must support, so the catch below is not expected to
            // run.
            return writer.toString().getBytes("utf-8");
        } catch (UnsupportedEncodingException e) {
            throw new UnsupportedOperationException("Failed to covert logging to UTF-8 byte array", e);
        }
    }

    /**
     * Returns any non-command expression unchanged. For a command, it uses the handler mapped to
     * the command's name, or the FallbackCommands in second when the map has no such key. This
     * needs the default-kind integer constructor.
     */
    public Expression evaluate(Scope scope, Expression expression) {
        CommandHandler handler;
        // Scope is checked first, so a null scope fails even for expressions that are returned
        // unchanged.
        ArgumentChecks.notNull(scope);
        if (!(expression instanceof CommandExpression)) {
            return expression;
        }
        CommandExpression command = (CommandExpression) expression;
        ArrayList<Expression> arguments = command.arguments;
        String name = command.name;
        if (((Map) this.first).containsKey(name)) {
            handler = (CommandHandler) ((Map) this.first).get(name);
        } else {
            handler = (FallbackCommands) this.second;
        }
        return handler.evaluate(name, scope, arguments);
    }

    /**
     * Maps the decimal string of each command code the handler declares to that handler; for
     * example, code 7 is stored under key "7". Registering the same code again overwrites the
     * earlier handler.
     */
    public void register(CommandHandler handler) {
        Iterator iterator = handler.commands.iterator();
        while (iterator.hasNext()) {
            CommandCode code = (CommandCode) iterator.next();
            String key = Integer.valueOf(code.code).toString();
            ((Map) this.first).put(key, handler);
        }
    }

    /**
     * Fills the last {@code ecBytes} entries of {@code toEncode} with error correction symbols.
     */
    public void encode(int[] toEncode, int ecBytes) {
        // Zero check symbols is rejected, as is an array that leaves no room for data.
        if (ecBytes == 0) {
            throw new IllegalArgumentException("No error correction bytes");
        }
        // For example, a 26-entry array with ecBytes 10 keeps 16 data entries and overwrites the
        // last 10 with check symbols.
        int dataBytes = toEncode.length - ecBytes;
        if (dataBytes <= 0) {
            throw new IllegalArgumentException("No data bytes provided");
        }
        FieldPolynomial generator = buildGenerator(ecBytes);
        int[] infoCoefficients = new int[dataBytes];
        System.arraycopy(toEncode, 0, infoCoefficients, 0, dataBytes);
        // Multiplying the data by x^ecBytes makes room below it, so the division remainder, of
        // degree below ecBytes, fits in the last ecBytes slots.
        FieldPolynomial info = new FieldPolynomial((GaloisField) this.first, infoCoefficients).multiplyByMonomial(ecBytes, 1);
        if (!info.field.equals(generator.field)) {
            throw new IllegalArgumentException("GenericGFPolys do not have same GenericGF field");
        }
        if (generator.isZero()) {
            throw new IllegalArgumentException("Divide by 0");
        }
        FieldPolynomial quotient = info.field.zero;
        int leading = generator.getCoefficient(generator.degree());
        GaloisField field = info.field;
        Objects.requireNonNull(field);
        if (leading == 0) {
            throw new ArithmeticException();
        }
        // Inverse of the leading coefficient via the log tables: the nonzero elements form a group
        // of order size - 1, so exp[size - 1 - log[a]] equals a^-1.
        int inverseLeading = field.expTable[field.size - field.logTable[leading] - 1];
        FieldPolynomial remainder;
        FieldPolynomial term;
        // Polynomial long division: each step cancels the remainder's leading term by adding a
        // scaled and shifted copy of the generator. The XOR products in buildGenerator show that
        // addition and subtraction coincide here.
        for (remainder = info; remainder.degree() >= generator.degree() && !remainder.isZero();
                remainder = remainder.addOrSubtract(term)) {
            int degreeDifference = remainder.degree() - generator.degree();
            int scale = info.field.multiply(remainder.getCoefficient(remainder.degree()), inverseLeading);
            term = generator.multiplyByMonomial(degreeDifference, scale);
            GaloisField termField = info.field;
            Objects.requireNonNull(termField);
            if (degreeDifference < 0) {
                throw new IllegalArgumentException();
            }
            FieldPolynomial monomial;
            if (scale == 0) {
                monomial = termField.zero;
            } else {
                // Coefficients are held highest degree first, matching the {1, a} factors in
                // buildGenerator, so length d + 1 with scale at index 0 is scale times x^d.
                degreeDifference++;
                int[] monomialCoefficients = new int[degreeDifference];
                monomialCoefficients[0] = scale;
                monomial = new FieldPolynomial(termField, monomialCoefficients);
            }
            quotient = quotient.addOrSubtract(monomial);
        }
        // Index 1 of the pair is the remainder, whose coefficients become the check symbols; the
        // quotient is not written out.
        int[] coefficients = (new FieldPolynomial[]{quotient, remainder})[1].coefficients;
        // A lower-degree remainder has fewer than ecBytes coefficients. For example, 8
        // coefficients with ecBytes 10 gives 2 leading zeros, which keeps the symbols
        // right-aligned.
        int padding = ecBytes - coefficients.length;
        for (int i = 0; i < padding; i++) {
            toEncode[dataBytes + i] = 0;
        }
        System.arraycopy(coefficients, 0, toEncode, dataBytes + padding, coefficients.length);
    }

    /**
     * Returns the generator of the given degree, the product of (x + exp[i + generatorBase]) for i
     * from 0 to degree - 1. The cache in second is extended one degree at a time from its last
     * entry; a degree already cached is returned without work.
     */
    public FieldPolynomial buildGenerator(int degree) {
        if (degree >= ((List) this.second).size()) {
            FieldPolynomial last = (FieldPolynomial) ((List) this.second).get(((List) this.second).size() - 1);
            for (int next = ((List) this.second).size(); next <= degree; next++) {
                GaloisField field = (GaloisField) this.first;
                int[] factorCoefficients = new int[2];
                factorCoefficients[0] = 1;
                factorCoefficients[1] = field.expTable[next - 1 + field.generatorBase];
                FieldPolynomial factor = new FieldPolynomial(field, factorCoefficients);
                if (!last.field.equals(field)) {
                    throw new IllegalArgumentException("GenericGFPolys do not have same GenericGF field");
                }
                if (!last.isZero() && !factor.isZero()) {
                    int[] lastCoefficients = last.coefficients;
                    int lastLength = lastCoefficients.length;
                    int[] otherCoefficients = factor.coefficients;
                    int otherLength = otherCoefficients.length;
                    // Schoolbook product: each coefficient pair is multiplied in the field and
                    // XORed into position i + j, so operands of length 3 and 2 give length 4.
                    int[] product = new int[lastLength + otherLength - 1];
                    for (int i = 0; i < lastLength; i++) {
                        int coefficient = lastCoefficients[i];
                        for (int j = 0; j < otherLength; j++) {
                            int position = i + j;
                            int previous = product[position];
                            product[position] = last.field.multiply(coefficient, otherCoefficients[j]) ^ previous;
                        }
                    }
                    GaloisField lastField = last.field;
                    last = new FieldPolynomial(lastField, product);
                } else {
                    // A zero operand makes the product the field's zero polynomial.
                    last = last.field.zero;
                }
                ((List) this.second).add(last);
            }
        }
        return (FieldPolynomial) ((List) this.second).get(degree);
    }

    @Override
    public String toString() {
        // Only kind 2 joins its two strings; for example, "a" and "b" give "a, b". Every other
        // kind uses Object.toString.
        switch (this.kind) {
            default:
                return super.toString();
            case 2:
        }
        String firstText = (String) this.first;
        String secondText = (String) this.second;
        return TextJoiner.join(StringSizes.addLength(secondText, StringSizes.addLength(firstText, 2)),
                firstText, ", ", secondText);
    }

    /**
     * Binds each argument to a 1-based SQL parameter according to its runtime type; a null array
     * binds nothing. Float widens to double, integral boxes widen to long, and Boolean becomes 1
     * or 0. Any other type, such as a Character, throws IllegalArgumentException naming the value
     * and index, after the earlier parameters are already bound.
     */
    public static void bindArgs(SqlProgram program, Object[] args) {
        if (args == null) {
            return;
        }
        int count = args.length;
        int position = 0;
        while (position < count) {
            Object arg = args[position];
            // SQL parameters are numbered from 1, so args[0] binds to index 1.
            int index = position + 1;
            if (arg == null) {
                program.bindNull(index);
                position = index;
                continue;
            }
            if (arg instanceof byte[]) {
                program.bindBlob(index, (byte[]) arg);
                position = index;
                continue;
            }
            if (arg instanceof Float) {
                program.bindDouble(index, ((Float) arg).floatValue());
                position = index;
                continue;
            }
            if (arg instanceof Double) {
                program.bindDouble(index, ((Double) arg));
                position = index;
                continue;
            }
            if (arg instanceof Long) {
                program.bindLong(index, ((Long) arg));
                position = index;
                continue;
            }
            if (arg instanceof Integer) {
                program.bindLong(index, ((Integer) arg).intValue());
                position = index;
                continue;
            }
            if (arg instanceof Short) {
                program.bindLong(index, ((Short) arg).shortValue());
                position = index;
                continue;
            }
            if (arg instanceof Byte) {
                program.bindLong(index, ((Byte) arg).byteValue());
                position = index;
                continue;
            }
            if (arg instanceof String) {
                program.bindString(index, (String) arg);
                position = index;
                continue;
            }
            if (arg instanceof Boolean) {
                long value = ((Boolean) arg).booleanValue() ? 1L : 0L;
                program.bindLong(index, value);
                position = index;
                continue;
            }
            throw new IllegalArgumentException("Cannot bind " + arg + " at index " + index + " Supported " + "types: null, byte[], float, double, long, int, short, byte" + ", string");
        }
    }

    /**
     * Needs the kind 8 constructor: it sets the variable named by second on the scope in first,
     * and returns that same scope.
     */
    @Override
    public Scope createStatement(Expression expression) {
        ((Scope) this.first).setVariable((String) this.second, expression);
        return (Scope) this.first;
    }

    /**
     * Returns first as text; this suits the kinds that store a String in first, such as 1, 2 and
     * 11.
     */
    @Override
    public String getText() {
        return (String) this.first;
    }

    /**
     * Needs the kind 5 constructor. A ServiceException keeps its own status code and message; any
     * other exception maps to status code 8 with "unknown error", and the factory's failed result
     * then completes the pending result.
     */
    @Override
    public void setFailure(Exception exception) {
        BasePendingResult pendingResult = (PendingCallResult) this.first;
        ResultFactory factory = (ResultFactory) this.second;
        Status status = new Status(8, "unknown error");
        if (exception instanceof ServiceException) {
            ServiceException serviceException = (ServiceException) exception;
            status = new Status(serviceException.status.s, serviceException.getMessage());
        }
        pendingResult.a(factory.createFailedResult(status));
    }

    /**
     * Needs the kind 6 constructor. When the debug caching-disable flag is set, the store is
     * loaded afresh on each call; otherwise the cached map is used. The flag's key is then looked
     * up in that map.
     */
    @Override
    public Object getFlagValue() {
        RemoteFlag flag = (RemoteFlag) this.first;
        FlagStore store = (FlagStore) this.second;
        Objects.requireNonNull(store);
        Map map;
        if (RemoteFlag.isFlagSet("gms:phenotype:phenotype_flag:debug_disable_caching")) {
            map = store.load();
        } else {
            map = store.cache;
        }
        // Double-checked loading: the cache is read again under store.lock, so concurrent callers
        // load it only once. A load that returns null leaves the cache null, so the next call
        // loads again.
        if (map == null) {
            synchronized (store.lock) {
                map = store.cache;
                if (map == null) {
                    map = store.load();
                    store.cache = map;
                }
            }
        }
        // A missing map reads as empty, so the lookup returns null rather than throwing.
        map = map != null ? map : Collections.emptyMap();
        return (String) map.get(flag.key);
    }

    /**
     * Needs the kind 13 constructor: it delivers the stored intent through the stored deliverer.
     */
    @Override
    public void send(BackgroundTask task) {
        ((IntentDeliverer) this.first).deliver((Intent) this.second);
    }

    /**
     * Needs the kind 3 constructor. It sends the stored names to the client's service with a
     * ResultCallback wrapping the given completion; client must be a RemoteServiceClient.
     */
    @Override
    public void invoke(Object client, Object completion) {
        ApiClientCaller caller = (ApiClientCaller) this.first;
        String[] names = (String[]) this.second;
        ServiceClient serviceClient = (RemoteServiceClient) client;
        TaskCompletion taskCompletion = (TaskCompletion) completion;
        ResultCallback callback = new ResultCallback(taskCompletion, 1);
        ((ServiceInterface) serviceClient.getService()).request(callback, names);
    }

    /**
     * With the single-argument SQL constructor the args are null, so nothing is bound.
     */
    @Override
    public void bindTo(SqlProgram program) {
        DataHolder.bindArgs(program, (Object[]) this.second);
    }

    /**
     * Kind 12 stores the service in second and the source in first, the reverse of the parameter
     * order.
     */
    public DataHolder(AppMeasurementDynamiteService service, MeasurementEventSource source) {
        kind = 12;
        second = service;
        this.first = source;
    }

    public DataHolder(FirebaseMessaging messaging, BackgroundTask task) {
        kind = 14;
        this.first = messaging;
        this.second = task;
    }

    public DataHolder(IntentDeliverer deliverer, Intent intent) {
        kind = 13;
        this.first = deliverer;
        this.second = intent;
    }

    public DataHolder(Scope scope, String variable) {
        kind = 8;
        this.first = scope;
        this.second = variable;
    }

    public DataHolder(RemoteFlag flag, FlagStore store) {
        kind = 6;
        this.first = flag;
        this.second = store;
    }

    public DataHolder(PendingCallResult pendingResult, ResultFactory factory) {
        kind = 5;
        this.first = pendingResult;
        this.second = factory;
    }

    public DataHolder(ApiClientCaller caller, String[] names) {
        kind = 3;
        this.first = caller;
        this.second = names;
    }

    /**
     * Kind 11 likewise stores the value in first and the source in second.
     */
    public DataHolder(ConfigSource source, String value) {
        kind = 11;
        second = source;
        first = value;
    }

    /**
     * Kind 10 starts with LogSettings(0); serialize sets its two flags again on every call.
     */
    public DataHolder(LogEvent event) {
        kind = 10;
        second = new LogSettings(0);
        this.first = event;
    }

    /**
     * Accepts only the two descriptors checked below. The platform messenger fills first and the
     * compat one fills second, leaving the other field null; any other descriptor is logged and
     * rejected with RemoteException.
     */
    public DataHolder(IBinder binder) throws RemoteException {
        kind = 4;
        String interfaceDescriptor = binder.getInterfaceDescriptor();
        if ("android.os.IMessenger".equals(interfaceDescriptor)) {
            this.first = new Messenger(binder);
            second = null;
        } else {
            if (!"com.google.android.gms.iid.IMessengerCompat".equals(interfaceDescriptor)) {
                // String.valueOf turns a null descriptor into "null"; only an empty descriptor
                // logs the bare prefix.
                String descriptor = String.valueOf(interfaceDescriptor);
                Log.w("MessengerIpcClient",
                        descriptor.length() != 0 ? "Invalid interface descriptor: ".concat(descriptor)
                        : new String("Invalid interface descriptor: "));
                throw new RemoteException();
            }
            second = new CompatMessenger(binder);
            this.first = null;
        }
    }

    public DataHolder(AppCompatTextView root, AppCompatTextView text) {
        kind = 17;
        this.first = root;
        this.second = text;
    }

    /**
     * Kind 18 records the constructing thread in first, next to the value.
     */
    public DataHolder(Object value) {
        kind = 18;
        this.second = value;
        first = Thread.currentThread();
    }

    public DataHolder(String firstText, String secondText) {
        kind = 2;
        this.first = firstText;
        this.second = secondText;
    }

    public DataHolder(HandlerTarget target, Object value) {
        kind = 0;
        this.first = target;
        this.second = value;
    }

    public DataHolder(JsonMapper mapper, ValueAdapter adapter) {
        kind = 19;
        this.first = mapper;
        this.second = adapter;
    }

    /**
     * The cache starts with the degree 0 polynomial 1, which buildGenerator needs as the base of
     * its products.
     */
    public DataHolder(GaloisField field) {
        kind = 15;
        this.first = field;
        List list = new ArrayList<>();
        second = list;
        list.add(new FieldPolynomial(field, new int[]{1}));
    }

    public DataHolder(String sql, Object[] args) {
        kind = 1;
        this.first = sql;
        second = args;
    }

    /**
     * Delegates with null args, which bindArgs treats as nothing to bind.
     */
    public DataHolder(String sql) {
        this(sql, (Object[]) null);
    }
}
