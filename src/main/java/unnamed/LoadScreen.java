/*
 * Loads a saved game in small steps, one per update call, while a percentage bar advances. Stage 0
 * fetches each queued sprite code and stage 1 opens the save record. Stage 2 builds the GameScreen
 * from that stream and stage 3 plays each queued sound id. After that it posts 49 with the game.
 * queueShort and queueByte must be called before onShow, because total is fixed there. cancel or a
 * failed read sets finished, and the next update posts 32 instead.
 */
package unnamed;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.Vector;

public final class LoadScreen extends Component
{
   public GameScreen game;
   public FlagSet session;
   public MissionState store;
   public DataInputStream stream;
   public boolean finished;
   /**
    * done counts finished steps out of total and feeds updateProgress.
    */
   public int total, done;
   public byte stage;
   public ImageSprite background = new ImageSprite(Assets.getSprite(Assets.backgroundTile), 0, 0, Assets.screenWidth, Assets.screenHeight);
   public Button title;
   public Stepper progressBar = new Stepper(0, 100, 0,
      LocaleStrings.getText(146), "%");
   public Vector pendingShorts;
   public Vector pendingBytes;
   
   public LoadScreen(FlagSet s, MissionState ms)
   {
      title = new Button(Assets.getSprite(Assets.softKeys), 2);
      title.onPress = new Message((short) 8);
      session = s;
      store = ms;
      pendingShorts = new Vector(50, 10);
      pendingBytes = new Vector(10, 5);
      stage = 0;
      done = 0;
   }
   
   public final void onShow()
   {
      Assets.screenManager.addWidget(background);
      Assets.screenManager.addWidget(progressBar);
      Assets.screenManager.addWidget(title);
      
      Assets.screenManager.softRightHandler = this;
      
      // The 2 counts the record open and the GameScreen build, so 5 codes and 3 ids give 10 steps.
      total = pendingShorts.size() + pendingBytes.size() + 2;
      updateProgress();
      
      // The frame limiter stays off while loading, and both exit branches of update turn it back
      // on.
      Assets.frameLimiter = false;
   }
   
   public final void queueShort(short v)
   {
      pendingShorts.addElement(new Short(v));
   }
   
   public final void queueByte(byte v)
   {
      pendingBytes.addElement(new Byte(v));
   }
   
   public final void update()
   {
      // finished takes priority over whatever stage was reached.
      if (finished)
      {
         Assets.postMessage(new Message((short) 32));
         Assets.frameLimiter = true;
      }
      else if (stage == 0)
      {
         if (!pendingShorts.isEmpty())
         {
            // Queues are consumed from the front, one element per update.
            short code = ((Short)pendingShorts.elementAt(0)).shortValue();
            pendingShorts.removeElementAt(0);
            // The returned sprite is discarded here.
            Assets.getSprite(code);
            done++;
            updateProgress();
         }
         else
            stage++;
      }
      else if (stage == 1)
      {
         // The record name has the form s_<session id>_<store kind>, the same name MainMenu2
         // deletes.
         stream = Assets.openRecordInput("s_" + String.valueOf(session.id) + "_" + String.valueOf(store.kind));
         done++;
         updateProgress();
         stage++;
      }
      else if (stage == 2)
      {
         try
         {
            game = new GameScreen(session, store, stream);
         }
         catch (IOException e)
         {
            // the save could not be read: abort as cancel does
            finished = true;
            return;
         }
         done++;
         updateProgress();
         stage++;
      }
      else if (stage == 3)
      {
         if (!pendingBytes.isEmpty())
         {
            byte id = ((Byte)pendingBytes.elementAt(0)).byteValue();
            pendingBytes.removeElementAt(0);
            Assets.instance.soundPlayer.play(id);
            done++;
            updateProgress();
         }
         else
            stage++;
      }
      else
      {
         // Any stage above 3 hands the built game on with message 49.
         Assets.postMessage(new Message((short) 49, game));
         Assets.frameLimiter = true;
      }
   }
   
   private void updateProgress()
   {
      int donef = done << 16;
      int totalf = total << 16;
      int frac = Assets.fixedDivide(donef, totalf);
      // Adding half (1<<15) rounds to the nearest percent. For 1 of 3 steps, frac is about 21845,
      // times 100 plus 32768 is 2217268, and shifting right by 16 gives 33.
      int scale = frac * 100 + (1<<15);
      int val = scale>>16;
      progressBar.setValue(val);
   }
   
   public final void cancel()
   {
      finished = true;
   }
   
   public final void layout()
   {
      background.setWidth(Assets.screenWidth);
		background.setHeight(Assets.screenHeight);
		
		// Dividing before multiplying truncates: a width of 176 gives 17*8 = 136.
		progressBar.setWidth(Assets.screenWidth / 10 * 8);
		progressBar.setPosition(Assets.centerX - progressBar.width / 2,
         Assets.screenHeight - title.height - 2 * progressBar.height);
		
		title.setPosition(Assets.screenWidth - title.width, Assets.screenHeight - title.height);
   }
   
   public final void release()
   {
      background = null;
      progressBar = null;
      title = null;
      pendingShorts = null;
      Assets.clearSprite(Assets.backgroundTile);
   }
}
