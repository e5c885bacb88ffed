package unnamed;

import java.io.InputStream;

import javax.microedition.media.Manager;
import javax.microedition.media.Player;
import javax.microedition.media.control.VolumeControl;

/**
 * Custom class to manage playing of multiple audio channels, stopping/resuming
 * and unloading them. Each channel corresponds to a separate audio file.
 */
public final class SoundPlayer
{
	// media types
	public static final Byte TYPE_AMR = new Byte((byte)0);
	/**
	 * Types are compared by reference throughout, so slots must hold these exact Byte instances.
	 */
	public static final Byte TYPE_MIDI = new Byte((byte)1);
	public static final Byte TYPE_AMR_WB = new Byte((byte)2);
	
	public boolean muted;
	public boolean amrSupported;
	public boolean amrWbSupported;
	public boolean midiSupported;
	public boolean mixingSupported;
	public Object[] slots;
	public boolean[] wasPlaying;
	
	public int volume = 50; // default volume level for all channels - range is [0 - 100]

	public SoundPlayer(int soundCount)
	{
		super();
		slots = new Object[soundCount];
		wasPlaying = new boolean[soundCount];
		
		String types[] = Manager.getSupportedContentTypes( null );
		if (types != null)
		{
			for (int i = 0; i < types.length; i++)
			{
				
				if (types[i].indexOf( "audio/amr" ) >= 0) {
					amrSupported = true;
				}
				// "audio/amr-wb" also contains "audio/amr", so such a type sets both flags.
				if (types[i].indexOf( "audio/amr-wb" ) >= 0) {
					amrWbSupported = true;
				}
				if (types[i].indexOf( "audio/midi" ) >= 0) {
					midiSupported = true;
				}
 			}
		}

		String ret = System.getProperty("supports.mixing");
		if (ret != null) {
			if (ret.equals("true"))
			{
				// If this is true, the device supports mixing
				mixingSupported = true;
			}
		}
	}

	/**
	 * Registers a new sound in the manager; the player is created later when needed.
	 * @param repeat default number of loops
	 * @param pos position to start playback
	 */
	public final void registerSound(int id, String path, int repeat, long pos)
	{
		// this will register the audio data but will not
		// prefetch (initialize) the player.
		// prefetching/initialization occurs later when needed
		Object[] s = new Object[7];
		s[0] = path;
		// The loop count is stored as a byte, so values outside -128..127 wrap.
		s[5] = new Byte((byte)repeat);
		if (pos > 0)
		{
			s[6] = new Long(pos);
		}
		slots[id] = s;
	}

    public final void setVolume(int v)
    {
        volume = v;
        
        // While muted, the volume is stored and applied on the next playSound.
        if (muted)
        {
            return;
        }
        for (int i = 0; i < slots.length; i++)
        {
            if (isPlaying(i))
            {
                Object[] s = (Object[])slots[i];
                VolumeControl volCtrl = ((VolumeControl)s[4]);
                if (volCtrl != null)
                {
                    volCtrl.setLevel(volume);
                }
            }
        }
    }

	/**
	 * Creates and pre-fetches the media (process the sound) and prepares it for playing.
	 * @param id index of the audio to process, in [0 - this.slots.length - 1] range
	 */
	public final void createPlayer(int id)
	{
		Object[] s = (Object[])slots[id];
		if (s == null)
		{
			return;
		}
		
		String path = (String)s[0];
		String mime = null;
		Byte type = null;
		// Only extensions whose format the device reports are loaded; others leave the slot
		// without a player.
		if ( path.endsWith(".amr") && amrSupported )
        {
            mime = "audio/amr";
			type = TYPE_AMR;
        } else
        if ( path.endsWith(".awb") && amrWbSupported )
        {
            mime = "audio/amr-wb";
			type = TYPE_AMR_WB;
        } else
        if ( path.endsWith(".mid") && midiSupported )
        {
            mime = "audio/midi";
			type = TYPE_MIDI;
        } else return;
		
		InputStream is = null;
		try
		{
			Player p;
			is = getClass().getResourceAsStream(path);
			// On failure, the player is closed, and type and player are cleared so the slot looks
			// unloaded and a later play retries createPlayer.
			p = Manager.createPlayer(is, mime);
			
			s[1] = p;
			s[3] = type;
			p.prefetch();
			p.setLoopCount(((Byte)s[5]).byteValue());
			VolumeControl vc = (VolumeControl)p.getControl("javax.microedition.media.control.VolumeControl");
			if (vc != null)
			{
				vc.setLevel(volume);
				s[4] = vc;
			}
		} catch (Exception e)
		{
			if (s[1] != null)
			{
				((Player)s[1]).close();
			}
			s[3] = null; // no id
			s[1] = null; // no player
		} finally
		{
			if (is != null)
			{
				try
				{
					is.close();
				} catch (Exception e)
				{
				}
			}
		}
	}

	/**
	 * Checks if the sound associated with the specified resource is currently playing.
	 * @param id index of the audio to check, in [0 - this.slots.length - 1] range
	 * @return true if the associated sound is playing, false otherwise
	 */
	public final boolean isPlaying(int id)
	{
		Object[] s = (Object[])slots[id];
		Player p;
		if (s == null)
		{
			return false;
		}
		if ((p = (Player)s[1]) != null && p.getState() == Player.STARTED)
		{
			return true;
		}
		return false;
	}

	private boolean anyPlaying()
	{
		for (int i = 0; i < slots.length; i++)
		{
			if (isPlaying(i))
			{
				return true;
			}
		}
		return false;
	}

    private boolean isTypePlaying( Byte id )
    {
        for (int i = 0; i < slots.length; i++)
		{
            if (slots[i] != null && (((Object[])slots[i])[3]) == id)
            {
                if (isPlaying(i))
                {
                    return true;
                }                
            }
		}
		return false;
    }

	public final boolean isVoicePlaying()
	{
		for (int i = 0; i < slots.length; i++)
		{
            if (slots[i] != null)
            {
                Object[] o = (Object[])slots[i];
                if (o[3] == TYPE_AMR || o[3] == TYPE_AMR_WB)
                {
                    if (isPlaying(i))
                    {
                        return true;
                    }
                }
            }
		}
		return false;
	}
	
	/**
	 * Starts playing the sound associated with the specified index.
	 * @param id index of the audio to check, in [0 - this.slots.length - 1] range
	 */
	public final void play(int id)
	{
		playSound(id, false);
	}

	/**
	 * Starts playback of the specified audio. If another sound is playing, stops
	 * it before. Optionally starts the sound from the beginning if the same sound is already playing.
	 * @param id index of the audio to play, in [0 - this.slots.length - 1] range
	 * @param playIfSame true to play the sound even if it already is playing
	 */
	public final void playSound(int id, boolean playIfSame)
	{
		if (muted)
		{
			return;
		}
        
		Object[] s = (Object[])slots[id];
        if (s == null) {
            return;
        }
		Player p;
		Byte type;
		if (isPlaying(id) && !playIfSame)
		{
			return;
		}
        
        // A type is known only once a player exists; a fresh slot has null here and is handled as
        // non-MIDI.
        if ((type = (Byte)s[3]) == TYPE_MIDI) {
            // MIDI tracks replace each other: only one plays unless it is already playing and
            // playIfSame is false.
            if (isTypePlaying(TYPE_MIDI) && !playIfSame) {
                return;
            } else {
                stopType(TYPE_MIDI);
            }
        }
        
		// Without mixing, only one sound plays at a time; a new sound does not interrupt it unless
		// playIfSame is set.
		if (!mixingSupported && type != TYPE_MIDI)
		{
			if (anyPlaying() && !playIfSame)
			{
				return;
			}
			stopAll();
		}

		try
		{
			p = (Player)s[1];
			
			if (p == null)
			{
				createPlayer(id);
                p = (Player)s[1];
			}
			if (p != null)
			{
				if (p.getState() == Player.STARTED)
				{
					p.stop();
				}
				if (playIfSame)
				{
					// Per the MMAPI, a negative media time becomes 0, so playback restarts from
					// the beginning.
					p.setMediaTime(-1);
				}
				// A registered start position overrides the restart above.
				if (s[6] != null)
				{
					p.setMediaTime(((Long)s[6]).longValue());
				}
				p.start();
				VolumeControl vc = (VolumeControl)s[4];
				if (vc != null)
				{
					vc.setLevel(volume);
				}
			}
		} catch (Exception e)
		{
		}
	}

	/**
	 * Stops playing of all sounds currently playing on all media channels.
	 */
	public final void stopAll()
	{
		for (int i = 0; i < slots.length; i++)
		{
			stopSlot(i);
		}
	}

    private void stopType( Byte type )
    {
        for (int i = 0; i < slots.length; i++)
		{
            Object[] s = (Object[])slots[i];
            if (s != null && s[3] == type)
            {
                stopSlot(i);
            }
		}
    }

	/**
	 * Stops playing of the specified sound.
	 * @param id index of the sound to stop, in [0 - this.slots.length - 1] range
	 */
	private void stopSlot(int id)
	{
		try
		{
			Object[] s = (Object[])slots[id];
			Player p;
			if (s != null && (p = (Player)s[1]) != null && p.getState() == Player.STARTED)
			{
				p.stop();
			}
		} catch (Exception e)
		{
		}
	}

	public final void pauseAll()
	{
		if (muted)
		{
			return;
		}
		for (int i = 0; i < slots.length; i++)
		{
			// Remember what was playing before stopping, so resumeAll can restart only those
			// slots.
			wasPlaying[i] = isPlaying(i);
		}
		stopAll();
	}

	public final void resumeAll()
	{
		if (muted)
		{
			return;
		}
		for (int i = 0; i < slots.length; i++)
		{
			if (wasPlaying[i])
			{
				// play skips slots that are already playing, and without mixing only the first one
				// that resumes can actually start.
				play(i);
				wasPlaying[i] = false;
			}
		}
	}

	public final void closeAll()
	{
		for (int i = 0; i < slots.length; i++)
		{
			closeSlot(i);
		}
	}
	
	public final void closeSlot(int id)
	{
		stopSlot(id);
		try
		{
			Object[] s = (Object[])slots[id];
			if (s != null)
			{
				Player p;
				if ((p = (Player)s[1]) != null)
				{
					// The slot keeps its path and settings, so a later play creates a new player.
					p.close();
				}
				s[1] = null; // player
				s[2] = null;
				s[4] = null; // volCtrl
			}
		} catch (Exception e)
		{
		}
	}
}
