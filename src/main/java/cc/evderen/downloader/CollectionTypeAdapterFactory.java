/*
 * Builds JSON adapters for any type whose raw class is a Collection: it reads a JSON array into a
 * fresh collection and writes a collection out as an array. create works out the element type,
 * then gets that element's adapter from the Gson instance and a constructor for the collection
 * type from constructorConstructor. It hands both to CollectionAdapter, which loops over the
 * elements in each direction.
 */
package cc.evderen.downloader;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.WildcardType;
import java.util.Collection;

/** Adapt a homogeneous collection of objects. */
public final class CollectionTypeAdapterFactory implements TypeAdapterFactory {
  public final ConstructorConstructor constructorConstructor;

  public CollectionTypeAdapterFactory(ConstructorConstructor constructorConstructor) {
    this.constructorConstructor = constructorConstructor;
  }

    @Override
    public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> typeToken) {
        Type type = typeToken.getType();

        Class<? super T> rawType = typeToken.getRawType();
        // Any raw type that is not a Collection gets null, so this factory declines it.
        if (!Collection.class.isAssignableFrom(rawType)) {
        return null;
    }

    Type elementType = GsonTypes.getSupertype(type, rawType, Collection.class);
    if (elementType instanceof WildcardType) {
        elementType = ((WildcardType) elementType).getUpperBounds()[0];
    }
    // Only the first type argument is used, and a non-parameterized type falls back to Object.
    // Example: ArrayList<String> has the supertype Collection<String>, so the element type is
    // String, while a raw ArrayList yields Object.
    Type rawElementType = elementType instanceof ParameterizedType ? ((ParameterizedType) elementType).getActualTypeArguments()[0] : Object.class;

    TypeAdapter elementTypeAdapter = gson.getAdapter(TypeToken.get(rawElementType));
    ObjectConstructor constructor = constructorConstructor.get(typeToken);
    return new CollectionAdapter<>(gson, rawElementType, elementTypeAdapter,constructor);
  }

  public static final class CollectionAdapter<E> extends TypeAdapter {
    public final TypeAdapter<E> elementTypeAdapter;
    public final ObjectConstructor<? extends Collection<E>> constructor;

    public CollectionAdapter(Gson context, Type elementType,
        TypeAdapter<E> elementTypeAdapter,
        ObjectConstructor<? extends Collection<E>> constructor) {
      this.elementTypeAdapter =
          new TypeAdapterRuntimeTypeWrapper<>(context, elementTypeAdapter, elementType);
      this.constructor = constructor;
    }

    @Override
    public Collection<E> read(JsonReader in) {
  // A JSON null is consumed and read as a null collection, not an empty one.
  if (in.peek() == JsonToken.NULL) {
    in.nextNull();
    return null;
  }

  Collection<E> collection = constructor.construct();
  in.beginArray();
  while (in.hasNext()) {
    E instance = elementTypeAdapter.read(in);
    collection.add(instance);
  }
  in.endArray();
  return collection;
}

    @Override
    public void write(JsonWriter out, Object value) {
      Collection<E> collection = (Collection<E>) value;
      if (collection == null) {
        out.nullValue();
        return;
      }

      out.beginArray();
      for (E element : collection) {
        elementTypeAdapter.write(out, element);
      }
      out.endArray();
    }
  }
}
