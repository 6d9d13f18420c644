/*
 * Caches one MessageInfoBase per message class in a ConcurrentHashMap. On a miss it builds one
 * from a MessageDescriptor created by the factory's schema factory. The builder it picks depends
 * on whether the class is a GeneratedMessageType and on flag value 2 of the descriptor.
 * putIfAbsent keeps the first stored entry, so concurrent callers for one class all receive the
 * same instance.
 */
package unnamed;

import java.util.concurrent.ConcurrentHashMap;

public final class MessageInfoCache {
  public static final MessageInfoCache INSTANCE = new MessageInfoCache();

  public final ConcurrentHashMap cache = new ConcurrentHashMap<>();
  public final MessageInfoFactory factory = new MessageInfoFactory((byte) 1);

  public final MessageInfoBase messageInfoFor(Class<?> messageType) {
    ByteUtils.requireNonNull(messageType, "messageType");

    // A hit returns without checking the class or building anything.
    MessageInfoBase messageInfo = (MessageInfoBase) this.cache.get(messageType);
    if (messageInfo == null) {
      Class generatedMessageClass = ProtoRuntime.GENERATED_MESSAGE_CLASS;
      // A class that is neither a GeneratedMessageType nor assignable to GENERATED_MESSAGE_CLASS
      // is rejected with IllegalArgumentException. When GENERATED_MESSAGE_CLASS is null, this
      // check passes.
      if (!GeneratedMessageType.class.isAssignableFrom(messageType)) {
        Class runtimeMessageInfoClass = ProtoRuntime.GENERATED_MESSAGE_CLASS;
        if (runtimeMessageInfoClass != null && !runtimeMessageInfoClass.isAssignableFrom(messageType)) {
          TransferCurve.throwIllegalArgument("Message classes must extend GeneratedMessage or GeneratedMessageLite");
          return null;
        }
      }

      final MessageDescriptor descriptor = ((SchemaFactory) this.factory.schemaFactory).create(messageType);
      MessageInfoBase newMessageInfo;

      // With flag value 2 set, MessageInfoImpl wraps the descriptor's layout directly; otherwise
      // MessageInfos.newInfo builds from the whole descriptor.
      boolean proto3 = (descriptor.flags & 2) == 2;
      if (proto3) {
        if (GeneratedMessageType.class.isAssignableFrom(messageType)) {
          final MessageFactory messageFactory = ProtoRuntime.FULL_FACTORY;
          final Adapter messageInfoFactory = Adapters.FULL;
          MessageLayout messageLayout = descriptor.layout;
          newMessageInfo = new MessageInfoImpl(messageFactory, messageInfoFactory, messageLayout);
        } else {
          final MessageFactory messageFactory = ProtoRuntime.LITE_FACTORY;
          final Adapter messageInfoFactory = Adapters.LITE;
          // The lite adapter can be absent. throwIllegalState always throws, so the return after
          // it is never reached.
          if (messageInfoFactory == null) {
            TransferCurve.throwIllegalState("Protobuf runtime is not correctly loaded.");
            return null;
          }
          MessageLayout messageLayout = descriptor.layout;
          newMessageInfo = new MessageInfoImpl(messageFactory, messageInfoFactory, messageLayout);
        }
      } else {
        if (GeneratedMessageType.class.isAssignableFrom(messageType)) {
          Layout messageInfoFactoryStrategy2 = Layouts.FULL_LAYOUT;
          InfoType infoType2 = InfoTypes.FULL_INFO;
          MessageFactory factoryX = ProtoRuntime.FULL_FACTORY;

          final Adapter messageInfoFactory;
          // When the decremented syntax equals 1, no adapter is passed to newInfo.
          int syntax = DescriptorUtils.decrementNonZero(descriptor.getSyntax());
          if (syntax != 1) {
            messageInfoFactory = Adapters.FULL;
          } else {
            messageInfoFactory = null;
          }
          newMessageInfo = MessageInfos.newInfo(descriptor, messageInfoFactoryStrategy2, infoType2, factoryX, messageInfoFactory, Names.FULL_NAMES);
        } else {
          Layout messageInfoFactoryStrategy2 = Layouts.LITE_LAYOUT;
          InfoType infoType2 = InfoTypes.LITE_INFO;
          MessageFactory factoryX = ProtoRuntime.LITE_FACTORY;

          final Adapter messageInfoFactory;
          final int syntax = DescriptorUtils.decrementNonZero(descriptor.getSyntax());
          if (syntax != 1) {
            messageInfoFactory = Adapters.LITE;
            if (messageInfoFactory == null) {
              TransferCurve.throwIllegalState("Protobuf runtime is not correctly loaded.");
              return null;
            }
          } else {
            messageInfoFactory = null;
          }
          newMessageInfo = MessageInfos.newInfo(descriptor, messageInfoFactoryStrategy2, infoType2, factoryX, messageInfoFactory, Names.LITE_NAMES);
        }
      }

      // If another thread stored an entry first, that entry is returned and the one built here is
      // dropped.
      MessageInfoBase existing = (MessageInfoBase) this.cache.putIfAbsent(messageType, newMessageInfo);
      if (existing != null) {
        return existing;
      }
      return newMessageInfo;
    }

    return messageInfo;
  }
}
