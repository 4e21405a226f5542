/*
 * A protobuf-lite message with one repeated field, number 1, of MapUtils messages, built on the
 * protobuf runtime packaged inside Kotlin's reflection library. Parsing goes through the static
 * parser into the stream constructor, and building goes through Builder. The builder shares its
 * item list with built or merged messages and copies the list only before it appends. Once
 * constructed, a message's list is unmodifiable, so its serialized size can be computed once and
 * cached. The default instance has an empty list and is treated as the identity by mergeFrom.
 */
package app.proto;

public final class ProtoListMessage extends kotlin.reflect.jvm.internal.impl.protobuf.GeneratedMessageLite
    implements kotlin.reflect.jvm.internal.impl.protobuf.MessageLiteOrBuilder {

  /**
   * Every parse, including the stream form of Builder.mergeFrom, goes through this parser, which
   * hands off to the stream constructor.
   */
  public static kotlin.reflect.jvm.internal.impl.protobuf.Parser<ProtoListMessage> parser =
      new kotlin.reflect.jvm.internal.impl.protobuf.AbstractParser<ProtoListMessage>() {
    @Override
    public ProtoListMessage parsePartialFrom(
        kotlin.reflect.jvm.internal.impl.protobuf.CodedInputStream input,
        kotlin.reflect.jvm.internal.impl.protobuf.ExtensionRegistryLite extensionRegistry)
        throws kotlin.reflect.jvm.internal.impl.protobuf.InvalidProtocolBufferException {
      return new ProtoListMessage(input, extensionRegistry);
    }
  };

  private static final ProtoListMessage defaultInstance;

  static {
    // The noInit constructor leaves items unset, so initFields must run afterwards to give the
    // default instance an empty list instead of null.
    defaultInstance = new ProtoListMessage(true);
    defaultInstance.initFields();
  }
  /**
   * This constructor does not set items; buildPartial assigns the list right after construction.
   */
  private ProtoListMessage(kotlin.reflect.jvm.internal.impl.protobuf.GeneratedMessageLite.Builder builder) {
    super(builder);
    unknownFields = builder.getUnknownFields();
  }
  private ProtoListMessage(boolean noInit) {
    unknownFields = kotlin.reflect.jvm.internal.impl.protobuf.ByteString.EMPTY;
  }
  private void initFields() {
    items = java.util.Collections.emptyList();
  }

  public static ProtoListMessage getDefaultInstance() {
    return defaultInstance;
  }

  @Override
  public ProtoListMessage getDefaultInstanceForType() {
    return defaultInstance;
  }

  public static ProtoListMessage.Builder newBuilder() {
    return ProtoListMessage.Builder.create();
  }

  public static ProtoListMessage.Builder newBuilderFrom(ProtoListMessage prototype) {
    return newBuilder().mergeFrom(prototype);
  }

  @Override
  public ProtoListMessage.Builder newBuilderForType() {
    return newBuilder();
  }

  @Override
  public ProtoListMessage.Builder toBuilder() {
    return newBuilderFrom(this);
  }

  private final kotlin.reflect.jvm.internal.impl.protobuf.ByteString unknownFields;
  /**
   * Reads tags until tag 0 (end of input) or until parseUnknownField declines one. Unrecognized
   * fields are written into unknownFields so that they survive re-serialization.
   */
  private ProtoListMessage(
      kotlin.reflect.jvm.internal.impl.protobuf.CodedInputStream input,
      kotlin.reflect.jvm.internal.impl.protobuf.ExtensionRegistryLite extensionRegistry)
      throws kotlin.reflect.jvm.internal.impl.protobuf.InvalidProtocolBufferException {
    initFields();
    int mutable_bitField0_ = 0;
    kotlin.reflect.jvm.internal.impl.protobuf.ByteString.Output unknownFields =
            kotlin.reflect.jvm.internal.impl.protobuf.ByteString.newOutput();
    kotlin.reflect.jvm.internal.impl.protobuf.CodedOutputStream output =
        kotlin.reflect.jvm.internal.impl.protobuf.CodedOutputStream.newInstance(unknownFields, 1);
    boolean done = false;
    try {
      while (!done) {
        int tag = input.readTag();
        switch (tag) {
          case 0:
            done = true;
            break;
          default: {
            if (!parseUnknownField(input, output,
                                     extensionRegistry, tag)) {
              done = true;
            }
            break;
          }
          // Tag 10 is field 1 with the length-delimited wire type (1 << 3 | 2). Each occurrence
          // appends one MapUtils message.
          case 10: {
            // Bit 0 records that items has been replaced with a fresh ArrayList. Without it, the
            // first add would hit the immutable empty list set by initFields.
            if (!((mutable_bitField0_ & 0x00000001) == 1)) {
              items = new java.util.ArrayList<MapUtils>();
              mutable_bitField0_ |= 0x00000001;
            }
            items.add(input.readMessage(MapUtils.parser, extensionRegistry));
            break;
          }
        }
      }
    } catch (kotlin.reflect.jvm.internal.impl.protobuf.InvalidProtocolBufferException e) {
      // Attaches the partially read message so that callers such as Builder.mergeFrom can still
      // use what was read.
      throw e.setUnfinishedMessage(this);
    } catch (java.io.IOException e) {
      throw new kotlin.reflect.jvm.internal.impl.protobuf.InvalidProtocolBufferException(
          e.getMessage()).setUnfinishedMessage(this);
    } finally {
      // Runs on success and on failure alike: the list is frozen and the unknown-field bytes are
      // captured, so even a partial message is complete and unmodifiable.
      if (((mutable_bitField0_ & 0x00000001) == 1)) {
        items = java.util.Collections.unmodifiableList(items);
      }
      try {
        output.flush();
      } catch (java.io.IOException ignored) {
      } finally {
        this.unknownFields = unknownFields.toByteString();
      }
      makeExtensionsImmutable();
    }
  }
  
  public static final class Builder extends
          kotlin.reflect.jvm.internal.impl.protobuf.GeneratedMessageLite.Builder<ProtoListMessage, ProtoListMessage.Builder>
      implements kotlin.reflect.jvm.internal.impl.protobuf.MessageLiteOrBuilder {
    /**
     * Bit 0 set means the builder owns a private mutable items list. It is cleared whenever the
     * list is shared with a built message or adopted from another message.
     */
    private int flags;

    private java.util.List<MapUtils> items = java.util.Collections.emptyList();

    private Builder() {
      maybeForceBuilderInitialization();
    }

    private void maybeForceBuilderInitialization() {
    }

    private static ProtoListMessage.Builder create() {
      return new ProtoListMessage.Builder();
    }

    @Override
    public ProtoListMessage getDefaultInstanceForType() {
      return ProtoListMessage.getDefaultInstance();
    }

    @Override
    public final boolean isInitialized() {
      return true;
    }

    @Override
    public ProtoListMessage build() {
      ProtoListMessage result = buildPartial();
      if (!result.isInitialized()) {
        throw kotlin.reflect.jvm.internal.impl.protobuf.AbstractMessageLite.Builder.newUninitializedMessageException(result);
      }
      return result;
    }

    /**
     * Freezes the list and clears bit 0 before handing it to the new message, so a later append
     * makes a copy through ensureItemsMutable instead of changing the built message.
     */
    public ProtoListMessage buildPartial() {
      ProtoListMessage listMessage = new ProtoListMessage(this);
      if ((flags & 0x00000001) == 1) {
        items = java.util.Collections.unmodifiableList(items);
        flags = (flags & ~0x00000001);
      }
      listMessage.items = items;
      return listMessage;
    }

    @Override
    public ProtoListMessage.Builder clone() {
      // Copies by building a partial message and merging it into a fresh builder, which shares the
      // frozen list until either side appends.
      return create().mergeFrom(buildPartial());
    }

    @Override
    public ProtoListMessage.Builder mergeFrom(ProtoListMessage other) {
      if (other == ProtoListMessage.getDefaultInstance()) {
        return this;
      }
      // An empty builder adopts the other list without copying and marks it as not owned.
      // Otherwise the builder copies its list first if needed and appends. Example: 2 existing
      // items merged with 3 gives 5.
      if (!other.items.isEmpty()) {
        if (items.isEmpty()) {
          items = other.items;
          flags = (flags & ~0x00000001);
        } else {
          ensureItemsMutable();
          items.addAll(other.items);
        }
      }
      // Unknown-field bytes are concatenated, so the ones from both sources are kept.
      setUnknownFields(getUnknownFields().concat(other.unknownFields));
      return this;
    }

    @Override
    public ProtoListMessage.Builder mergeFrom(
        kotlin.reflect.jvm.internal.impl.protobuf.CodedInputStream input,
        kotlin.reflect.jvm.internal.impl.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      ProtoListMessage parsedMessage = null;
      try {
        parsedMessage = parser.parsePartialFrom(input, extensionRegistry);
      } catch (kotlin.reflect.jvm.internal.impl.protobuf.InvalidProtocolBufferException e) {
        parsedMessage = (ProtoListMessage) e.getUnfinishedMessage();
        throw e;
      } finally {
        // Whatever was parsed, even a partial message recovered from the exception, is merged
        // before the exception propagates.
        if (parsedMessage != null) {
          mergeFrom(parsedMessage);
        }
      }
      return this;
    }

    /**
     * Copy-on-write: the list is copied only when the builder does not own it yet, and ownership
     * is then recorded in bit 0.
     */
    private void ensureItemsMutable() {
      if (!((flags & 0x00000001) == 1)) {
        items = new java.util.ArrayList<MapUtils>(items);
        flags |= 0x00000001;
      }
    }
  }

  /**
   * -1 means not computed yet, 1 means true and 0 means false. The message has no required fields,
   * so the check always settles on true.
   */
  private byte memoizedIsInitialized = -1;
  @Override
  public final boolean isInitialized() {
    byte isInitialized = memoizedIsInitialized;
    if (isInitialized == 1) return true;
    if (isInitialized == 0) return false;

    memoizedIsInitialized = 1;
    return true;
  }

  /**
   * Caching is valid because the list and unknownFields are fixed after construction. Each item
   * adds its tag, its length prefix and its own size; unknown bytes are added at the end.
   */
  private int memoizedSerializedSize = -1;
  
  @Override
  public int getSerializedSize() {
    int size = memoizedSerializedSize;
    if (size != -1) return size;

    size = 0;
    for (int i = 0; i < items.size(); i++) {
      size += kotlin.reflect.jvm.internal.impl.protobuf.CodedOutputStream
        .computeMessageSize(1, items.get(i));
    }
    size += unknownFields.size();
    memoizedSerializedSize = size;
    return size;
  }

  @Override
  public kotlin.reflect.jvm.internal.impl.protobuf.Parser<ProtoListMessage> getParserForType() {
    return parser;
  }

  private java.util.List<MapUtils> items;
  
  public java.util.List<MapUtils> getItemList() {
    return items;
  }

  public int getItemCount() {
    return items.size();
  }

  @Override
  public void writeTo(kotlin.reflect.jvm.internal.impl.protobuf.CodedOutputStream output)
                      throws java.io.IOException {
    // Computes and caches the size before writing, so the cached value is ready when this message
    // is nested inside another.
    getSerializedSize();
    for (int i = 0; i < items.size(); i++) {
      output.writeMessage(1, items.get(i));
    }
    // Unknown fields are written after the known items, in the order they were collected.
    output.writeRawBytes(unknownFields);
  }

}
