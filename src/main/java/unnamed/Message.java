package unnamed;

/**
 * Event posted to Assets' queue or handed to a widget: a message code and an optional payload.
 */
public final class Message
{
   public short type;
   /**
    * Null when built with the one-argument constructor.
    */
   public Object data;

   public Message(short type)
   {
      this.type = type;
   }

   public Message(short type, Object data)
   {
      this.type = type;
      this.data = data;
   }
}
