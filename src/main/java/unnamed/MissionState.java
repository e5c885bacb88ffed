/*
 * Tracks the progress of one mission and reacts to game events, cursor placements and periodic
 * checks by advancing that progress, repainting tutorial hint tiles and posting dialog messages
 * through Assets.postMessage. Kind 0 is a tutorial driven by a numeric stage in step: handleEvent
 * and checkPlacement move it forward, and applyDefaults rolls it back to the start of the current
 * stage. Kinds 2 to 10 reuse step as a bit set: bit 0 marks that the intro was shown, bits 1 to N
 * hold the objectives, and bit 31 marks completion. evaluateAwards recomputes those objective bits
 * from the live GameScreen.instance state and either completes the mission or calls showSummary.
 * Every method reads and writes the same shared GameScreen.instance and GameScreen.tiles.
 */
package unnamed;

/**
 * One instance describes one mission; its behaviour branches on kind in every public method, and
 * kinds outside 0 to 10 produce empty names and no reactions.
 */
public final class MissionState {

	/**
	 * 0 selects the tutorial stage machine, 1 only produces summaries, and 2 to 10 select
	 * objective missions evaluated by evaluateAwards.
	 */
	public byte kind;
	
	/**
	 * For kind 0 the hundreds digit is the tutorial stage and the ones digit the sub-step (302 is
	 * stage 3, sub-step 2); for kinds 2 to 10 it is a bit set and turns negative once bit 31 is
	 * set, so numeric comparisons are only meaningful for kind 0.
	 */
	public int step;
	/**
	 * Set only by setStep and used as the suffix of tutorial dialogs; it stays null until setStep
	 * is given one of its listed values.
	 */
	public String title;

	/**
	 * step starts at 0, which for kind 0 means the tutorial has not begun and for other kinds
	 * means no bits are set.
	 */
	public MissionState(byte kind) {
		this.kind = kind;
	}
	
	/* Util Functions */
	
	private void setFlag(int n) {
		// Bit n of step; n is expected to be 0 to 31, since Java masks the shift distance to its
		// low five bits.
		step |= 1 << n;
	}
	private void clearFlag(int n) {
		// Clears only bit n and leaves every other objective and the completion bit intact.
		step &=  ~(1 << n);
	}
	private boolean isFlagSet(int n) {
		// The unsigned shift lets bit 31 be read correctly even though setting it makes step
		// negative.
		if((step >>> n & 1) == 1) return true;
		else return false;
	}
	private void clearFlags(int from, int count) {
		// Covers the half-open range [from, from+count), so clearFlags(1,4) clears bits 1, 2, 3
		// and 4 and leaves the intro bit 0 alone.
		for(int i=from; i<from+count; i++) clearFlag(i);
	}
	private int countFlags(int from, int count) {
		// Uses the same half-open range as clearFlags; evaluateAwards compares the result with
		// count to test that every objective bit is set.
		int cnt = 0;
		for(int i=from; i<from+count; i++) if(isFlagSet(i)) cnt++;
		return cnt;
	}
	
	/**
	 * Maps kind to a localized name, giving the empty string for any kind outside 0 to 10.
	 */
	public final String getKindName() {
		switch(kind) {
		case 0:
			return LocaleStrings.getText(160);
		case 1:
			return LocaleStrings.getText(163);
		
		case 2:
			return LocaleStrings.getText(181);
		case 3:
			return LocaleStrings.getText(182);
		case 4:
			return LocaleStrings.getText(183);
		case 5:
			return LocaleStrings.getText(184);
		case 6:
			return LocaleStrings.getText(185);
		case 7:
			return LocaleStrings.getText(186);
		case 8:
			return LocaleStrings.getText(187);
		case 9:
			return LocaleStrings.getText(188);

		case 10:
			return LocaleStrings.getText(189);
		default:
			return "";
		}
	}
	
	/**
	 * Parallel to getKindName with its own block of text ids; handleEvent appends this description
	 * to the intro and reminder dialogs.
	 */
	public final String getKindDescription() {
		switch(kind) {
		case 0:
			return LocaleStrings.getText(190);
		case 1:
			return LocaleStrings.getText(191);
			
		case 2:
			return LocaleStrings.getText(192);
		case 3:
			return LocaleStrings.getText(193);
		case 4:
			return LocaleStrings.getText(194);
		case 5:
			return LocaleStrings.getText(195);
		case 6:
			return LocaleStrings.getText(196);
		case 7:
			return LocaleStrings.getText(197);
		case 8:
			return LocaleStrings.getText(198);
		case 9:
			return LocaleStrings.getText(199);
			
		case 10:
			return LocaleStrings.getText(200);
		default:
			return "";
		}
	}
	
	/**
	 * Always stores value, but replaces title only for the listed stage values; any other value,
	 * such as 1001, keeps the previous title. Example: setStep(702) sets title to text 230, and a
	 * later setStep(805) would leave text 230 in place.
	 */
	private void setStep(int value) {
		step = value;
		if(value  == 100) title = LocaleStrings.getText(201);
		else if(value  == 101) title = LocaleStrings.getText(202);
		else if(value  == 102) title = LocaleStrings.getText(203);
		else if(value  == 103) title = LocaleStrings.getText(204);
		else if(value  == 104) title = LocaleStrings.getText(205);
		else if(value  == 200) title = LocaleStrings.getText(206);
		else if(value  == 201) title = LocaleStrings.getText(207);
		else if(value  == 202) title = LocaleStrings.getText(208);
		else if(value  == 203) title = LocaleStrings.getText(209);
		else if(value  == 204) title = LocaleStrings.getText(210);
		else if(value  == 300) title = LocaleStrings.getText(211);
		else if(value  == 301) title = LocaleStrings.getText(212);
		else if(value  == 302) title = LocaleStrings.getText(213);
		else if(value  == 303) title = LocaleStrings.getText(214);
		else if(value  == 400) title = LocaleStrings.getText(215);
		else if(value  == 401) title = LocaleStrings.getText(216);
		else if(value  == 402) title = LocaleStrings.getText(217);
		else if(value  == 403) title = LocaleStrings.getText(218);
		else if(value  == 404) title = LocaleStrings.getText(219);
		else if(value  == 500) title = LocaleStrings.getText(220);
		else if(value  == 501) title = LocaleStrings.getText(221);
		else if(value  == 502) title = LocaleStrings.getText(222);
		else if(value  == 503) title = LocaleStrings.getText(223);
		else if(value  == 600) title = LocaleStrings.getText(224);
		else if(value  == 601) title = LocaleStrings.getText(225);
		else if(value  == 602) title = LocaleStrings.getText(226);
		else if(value  == 603) title = LocaleStrings.getText(227);
		else if(value  == 700) title = LocaleStrings.getText(228);
		else if(value  == 701) title = LocaleStrings.getText(229);
		else if(value  == 702) title = LocaleStrings.getText(230);
		else if(value  == 703) title = LocaleStrings.getText(231);
		else if(value  == 800) title = LocaleStrings.getText(232);
		else if(value  == 801) title = LocaleStrings.getText(233);
		else if(value  == 802) title = LocaleStrings.getText(234);
		else if(value  == 803) title = LocaleStrings.getText(235);
		else if(value  == 900) title = LocaleStrings.getText(236);
		else if(value  == 901) title = LocaleStrings.getText(237);
		else if(value  == 1000) title = LocaleStrings.getText(238);
	}
	
	/**
	 * value 1 prefixes the title with text 239 and a space, and any other value prefixes it with
	 * text 240 and a newline. The dialog is wrapped in type 53 and 128 messages and carries a
	 * single follow-up type 129 message. concat needs title to be non-null, so setStep must have
	 * been called with a listed value first.
	 */
	private void notifyPlayer(int value) {
		Message[] m1 = new Message[] { new Message((short) 53, new Object[] { GameScreen.instance, new Message((short) 129) }) };
		Assets.postMessage(new Message((short) 53, new Object[] { GameScreen.instance, new Message((short) 128, new Object[] { (value == 1 ? LocaleStrings.getText(239) + " " : LocaleStrings.getText(240) + "\n").concat(title), new Message((short) 29, m1) }) }));
	}
	
	/**
	 * Builds the data for one summary dialog: the day's stats, the labels of met and unmet
	 * objectives for bits 1 to maxIndex, and the non-zero complaint counts. These are posted
	 * together as a type 132 message.
	 */
	private void showSummary(int maxIndex) {
		int completed = 0;
		int active = 0;
		// Objective i (0-based) lives in bit i+1, because bit 0 is taken by the intro marker. With
		// maxIndex 0 (kind 1), both counts stay 0.
		for(int i=0; i<maxIndex; i++) {
			if(isFlagSet(i+1)) completed++;
			else active++;
		}
		
		
		// Each kind's objective labels are consecutive text ids starting at base. The bases are
		// spaced to match each kind's objective count: kind 5 uses 259 to 261 for its three
		// objectives, and kind 6 starts at 262. Kinds without a case keep -1, which is only safe
		// because they pass maxIndex 0.
		int base = -1;
		switch(kind) {
		case 2:
			base = 247;
			break;
		case 3:
			base = 251;
			break;
		case 4:
			base = 255;
			break;
		case 5:
			base = 259;
			break;
		case 6:
			base = 262;
			break;
		case 7:
			base = 264;
			break;
		case 8:
			base = 266;
			break;
		case 9:
			base = 268;
			break;
		case 10:
			base = 271;
			break;
		}
		
		// earnedToday is truncated to whole dollars, and happiness is scaled to a truncated
		// percentage, so 0.875 prints as 87%.
		String stats = LocaleStrings.getText(168) + ": " + GameScreen.instance.visitorsToday + "\n"
				+ LocaleStrings.getText(169) + ": $" + (int)GameScreen.instance.earnedToday + "\n"
				+ LocaleStrings.getText(167) + ": " + (int)(GameScreen.instance.happiness * 100) + "%";
		
		// The arrays are sized exactly from the counts above, so the fill loops below must test
		// the same bits in the same order or they would overrun or leave null slots. Example: kind
		// 5 with bits 1 and 3 set yields completed [text 259, text 261] and incomplete [text 260].
		String[] prereqCompleted = new String[completed];
		String[] prereqIncomplete = new String[active];
		
		if(completed != 0) {
			int finished = 0;
			for(int i=0; i<maxIndex; i++)
				if(isFlagSet(i+1)) prereqCompleted[finished++] = LocaleStrings.getText(base+i);
		}
		if(active != 0) {
			int busy = 0;
			for(int i=0; i<maxIndex; i++)
				if(!isFlagSet(i+1)) prereqIncomplete[busy++] = LocaleStrings.getText(base+i);
		}
		
		
		// Counts the complaint categories with a non-zero total, so the array below has exactly
		// one slot per reported category.
		int digits = 0;
		if(GameScreen.instance.garbageComplaints != 0) digits++;
		if(GameScreen.instance.vegetationComplaints != 0) digits++;
		if(GameScreen.instance.friesShopComplaints != 0) digits++;
		if(GameScreen.instance.burgerShopComplaints != 0) digits++;
		if(GameScreen.instance.iceCreamShopComplaints != 0) digits++;
		if(GameScreen.instance.restroomComplaints != 0) digits++;
		if(GameScreen.instance.feeComplaints != 0) digits++;
		if(GameScreen.instance.scaredAnimalComplaints != 0) digits++;
		if(GameScreen.instance.enclosureComplaints != 0) digits++;
		if(GameScreen.instance.hungryAnimalComplaints != 0) digits++;
		
		String[] resources = new String[digits];
		if(digits != 0) {
			int o = 0;
			if(GameScreen.instance.garbageComplaints != 0) resources[o++] = GameScreen.instance.garbageComplaints + " x " + LocaleStrings.getText(276);
			if(GameScreen.instance.vegetationComplaints != 0) resources[o++] = GameScreen.instance.vegetationComplaints + " x " + LocaleStrings.getText(277);
			if(GameScreen.instance.friesShopComplaints != 0) resources[o++] = GameScreen.instance.friesShopComplaints + " x " + LocaleStrings.getText(278);
			if(GameScreen.instance.burgerShopComplaints != 0) resources[o++] = GameScreen.instance.burgerShopComplaints + " x " + LocaleStrings.getText(279);
			if(GameScreen.instance.iceCreamShopComplaints != 0) resources[o++] = GameScreen.instance.iceCreamShopComplaints + " x " + LocaleStrings.getText(280);
			if(GameScreen.instance.restroomComplaints != 0) resources[o++] = GameScreen.instance.restroomComplaints + " x " + LocaleStrings.getText(281);
			if(GameScreen.instance.feeComplaints != 0) resources[o++] = GameScreen.instance.feeComplaints + " x " + LocaleStrings.getText(282);
			if(GameScreen.instance.scaredAnimalComplaints != 0) resources[o++] = GameScreen.instance.scaredAnimalComplaints + " x " + LocaleStrings.getText(283);
			if(GameScreen.instance.enclosureComplaints != 0) resources[o++] = GameScreen.instance.enclosureComplaints + " x " + LocaleStrings.getText(284);
			// This is always the last category filled, so the index is not advanced; the fixed
			// order of the checks sets the order of the lines in the dialog.
			if(GameScreen.instance.hungryAnimalComplaints != 0) resources[o] = GameScreen.instance.hungryAnimalComplaints + " x " + LocaleStrings.getText(285);
		}
		
		
		// The order of the four payloads (stats, met, unmet, complaints) is the order the receiver
		// of message type 132 gets them in.
		Assets.postMessage(new Message((short) 53, new Object[] { GameScreen.instance, new Message((short) 132, new Object[] { stats, prereqCompleted, prereqIncomplete, resources }) }));
	}
	
	/**
	 * Reacts to a game event by its type and returns false only when the tutorial rejects the
	 * action at the current sub-step; most rejections first call notifyPlayer(0). Unlisted event
	 * types, kind 1 and all kinds above 10 return true with no effect.
	 */
	public final boolean handleEvent(Message m) {
		if(kind == 0) {
			// Step 1001 is reached only through the plain step++ in cases 98 and 124; after that,
			// the tutorial ignores every event.
			if(step > 1000) return true;
			
			switch(m.type) {
			// Below step 1000, this shows the stage intro. Step 0 starts the tutorial at 100, and
			// any other step calls setStep on itself so that title matches step again. Text 241 is
			// used for the very first stage and text 242 when resuming.
			case 98:
				if(step < 1000) {
					// Both branches must run before title is read into first, or the follow-up
					// dialog would show a stale or null title.
					if(step == 0) setStep(100);
					else setStep(step);
					
					Message[] m1 = new Message[] { new Message((short) 53, new Object[] { GameScreen.instance, new Message((short) 129) }) };
					Object[] first = new Object[] { title, new Message((short) 29, m1) };
					Message[] m2 = new Message[] { new Message((short) 53, new Object[] { GameScreen.instance, new Message((short) 129) }), new Message((short) 53, new Object[] { GameScreen.instance, new Message((short) 128, first) }) };
					Assets.postMessage(new Message((short) 53, new Object[] { GameScreen.instance, new Message((short) 128, new Object[] { step == 100 ? LocaleStrings.getText(241) : LocaleStrings.getText(242), new Message((short) 29, m2) }) }));
					return true;
				}
				// Only reached at step 1000; it becomes 1001 without setStep, which ends the
				// tutorial through the guard above.
				step++;
				return true;
			// Types 100 and 131 rewind a mid-stage tutorial to the start of its stage (for example
			// 402 to 400). They do nothing when a stage has just begun, because step % 100 is then
			// 0.
			case 100:
			case 131:
				// The rewind and the notification happen only when the step is mid-stage.
				if(step % 100 != 0) {
					setStep((step/100)*100);
					notifyPlayer(0);
				}
				return true;
			// Advances only from the first sub-step of stages 2 to 4 (for example 301 to 302); at
			// any other step the action is refused.
			case 101:
				if(step == 201 || step == 301 || step == 401) {
					setStep(step+1);
					notifyPlayer(1);
				} else {
					notifyPlayer(0);
					return false;
				}
				return true;
			// 105 and 106 form a pair: 105 moves from 101 to 102, and 106 steps back from 102 to
			// 101. The same pairing holds for 126/127 (501/502), 107/108 (601/602), 119/115
			// (701/702 forward, 802 to 801 back) and 114 (801 to 802).
			case 105:
				if(step == 101) {
					setStep(102);
					notifyPlayer(1);
					return true;
				} else {
					notifyPlayer(0);
					return false;
				}
			// The revert only applies at 102, and the event is accepted at every other step as
			// well.
			case 106:
				if(step == 102) {
					setStep(101);
					notifyPlayer(0);
					return true;
				} else return true;
			// Unlike types 100 and 131, this rewinds without checking the sub-step, so it
			// re-announces the stage even when the step is already at the start of a stage.
			case 125:
				setStep((step/100)*100);
				notifyPlayer(0);
				return true;
			// Refused at 700 and 900, which can only advance through type 130. Anywhere else it
			// moves on by one sub-step, for example 500 to 501.
			case 99:
				
				if(step == 700 || step == 900) {
					notifyPlayer(0);
					return false;
				} else {
					setStep(step+1);
					notifyPlayer(1);
				}
				
				return true;
			// The counterpart of type 99: it advances only from 700 or 900, and is ignored
			// elsewhere.
			case 130:
				if(step == 700 || step == 900) {
					setStep(step+1);
					notifyPlayer(1);
				}
				return true;
			// m.data is the object just placed. At each building sub-step only one object type,
			// and for some an exact kind or type, is accepted. The matching branch paints the hint
			// tiles that checkPlacement then expects the cursor on, and it moves to sub-step 3.
			case 103:
				if(step == 102) {
					MapObject o = (MapObject) m.data;
					if(o instanceof PipeTile) {
						PipeTile p = (PipeTile) o;
						
						// The loop names are swapped relative to the array: tiles is indexed
						// [homeX offset][homeY offset]. This paints the block homeX+1..homeX+5 by
						// homeY+4..homeY+8.
						if(p.kind == 0) {
							for(int x=GameScreen.homeY+4; x<=GameScreen.homeY+8; x++) {
								for(int y=GameScreen.homeX+1; y<=GameScreen.homeX+5; y++) {
									SpriteGroup ms = (SpriteGroup)GameScreen.tiles[y][x];
									ms.sprite = Assets.getSprite(Assets.mapGrassTutorial1);
								}
							}
							// The starting corner gets the second sprite. checkPlacement at 103
							// requires the cursor on this tile and then moves the marker to the
							// opposite corner (homeX+5, homeY+8).
							SpriteGroup ms = (SpriteGroup)GameScreen.tiles[GameScreen.homeX+1][GameScreen.homeY+4];
							ms.sprite = Assets.getSprite(Assets.mapGrassTutorial2);
							GameScreen.instance.repaint();
							
							setStep(103);
							notifyPlayer(1);
							return true;
						}
					}
				} else if(step == 202) {
					// Wall placement hints a line along homeY..homeY+8 in column homeX, marking
					// its first end (homeX, homeY). checkPlacement at 203 and 204 then expects the
					// first end and then the last end.
					MapObject o = (MapObject) m.data;
					if(o instanceof Wall) {
						for(int x=GameScreen.homeY; x<=GameScreen.homeY+8; x++) {
							SpriteGroup ms = (SpriteGroup)GameScreen.tiles[GameScreen.homeX][x];
							ms.sprite = Assets.getSprite(Assets.mapGrassTutorial1);
						}
						SpriteGroup ms = (SpriteGroup)GameScreen.tiles[GameScreen.homeX][GameScreen.homeY];
						ms.sprite = Assets.getSprite(Assets.mapGrassTutorial2);
						GameScreen.instance.repaint();
						
						setStep(203);
						notifyPlayer(1);
						return true;
					}
				} else if(step == 302) {
					// Only a type-2 turret is accepted. Its 2x2 area homeX-3..homeX-2 by
					// homeY+5..homeY+6 is painted entirely with the second sprite, and
					// checkPlacement at 303 expects the corner (homeX-3, homeY+5).
					MapObject o = (MapObject) m.data;
					if(o instanceof Turret) {
						Turret t = (Turret) o;
						
						if(t.type == 2) {
							for(int x=GameScreen.homeY+5; x<=GameScreen.homeY+6; x++) {
								for(int y=GameScreen.homeX-3; y<=GameScreen.homeX-2; y++) {
									SpriteGroup ms = (SpriteGroup)GameScreen.tiles[y][x];
									ms.sprite = Assets.getSprite(Assets.mapGrassTutorial2);
								}
							}
							
							GameScreen.instance.repaint();
							
							setStep(303);
							notifyPlayer(1);
							return true;
						}
					}
				} else if(step == 402) {
					// This time the wall line runs along homeX-3..homeX-1 in row homeY+7, starting
					// with its marker at homeX-3.
					MapObject o = (MapObject) m.data;
					if(o instanceof Wall) {
						for(int x=GameScreen.homeX-3; x<=GameScreen.homeX-1; x++) {
							SpriteGroup ms = (SpriteGroup)GameScreen.tiles[x][GameScreen.homeY+7];
							ms.sprite = Assets.getSprite(Assets.mapGrassTutorial1);
						}
						SpriteGroup ms = (SpriteGroup)GameScreen.tiles[GameScreen.homeX-3][GameScreen.homeY+7];
						ms.sprite = Assets.getSprite(Assets.mapGrassTutorial2);
						GameScreen.instance.repaint();
						
						setStep(403);
						notifyPlayer(1);
						return true;
					}
				} else if(step == 502) {
					// Only a kind-0 gate is accepted, and it hints the single tile (homeX+3,
					// homeY+1). checkPlacement at 503 restores that tile to plain grass when the
					// player picks it.
					MapObject o = (MapObject) m.data;
					if(o instanceof Gate) {
						Gate t = (Gate) o;
						
						if(t.kind == 0) {
							SpriteGroup ms = (SpriteGroup)GameScreen.tiles[GameScreen.homeX+3][GameScreen.homeY+1];
							ms.sprite = Assets.getSprite(Assets.mapGrassTutorial2);
							GameScreen.instance.repaint();
							
							setStep(503);
							notifyPlayer(1);
							return true;
						}
					}
				}
				
				// Reached by every placement that does not match the current sub-step, including
				// wrong object types and steps with no building task.
				notifyPlayer(0);
				return false;
				
			case 114:
				// At 802, the stage finishes only if at least one keeper, cleaner or green keeper
				// is hired; otherwise the step stays at 802 and the event is still accepted.
				if(step == 801) {
					setStep(802);
					notifyPlayer(1);
					return true;
				} else if(step == 802) {
					if(GameScreen.instance.keeperList.size() == 0
							&& GameScreen.instance.cleanerList.size() == 0
							&& GameScreen.instance.greenKeeperList.size() == 0) {
						notifyPlayer(0);
						return true;
					}
					
					// The order of setStep calls matters. 900 loads the next stage's title, which
					// is copied into first; 803 loads the title used in the completion text; and
					// the final 900 leaves the tutorial at the start of the next stage.
					setStep(900);
					Message[] m1 = new Message[] { new Message((short) 53, new Object[] { GameScreen.instance, new Message((short) 129) }) };
					Object[] first = new Object[] { "" + title, new Message((short) 29, m1) };
					// The follow-ups run after the completion dialog, in this array order: one
					// type 129, one type 115, one type 100, then the next stage's intro built from
					// first.
					Message[] m2 = new Message[] { new Message((short) 53, new Object[] { GameScreen.instance, new Message((short) 129) }), new Message((short) 53, new Object[] { GameScreen.instance, new Message((short) 115) }), new Message((short) 53, new Object[] { GameScreen.instance, new Message((short) 100) }), new Message((short) 53, new Object[] { GameScreen.instance, new Message((short) 128, first) }) };
					setStep(803);
					Assets.postMessage(new Message((short) 53, new Object[] { GameScreen.instance, new Message((short) 128, new Object[] { LocaleStrings.getText(239).concat(" ").concat(title), new Message((short) 29, m2) }) }));
					
					setStep(900);
					return true;
				} else {
					notifyPlayer(0);
					return false;
				}
			// 701 is the only step from which this advances (to 702).
			case 119:
				if(step == 701) {
					setStep(702);
					notifyPlayer(1);
					return true;
				} else {
					notifyPlayer(0);
					return false;
				}
			case 115:
				if(step == 802) {
					setStep(801);
					notifyPlayer(0);
					return true;
				} else return true;
			// Goes from 901 straight to 1000 without a notification, and is ignored everywhere
			// else.
			case 122:
				if(step == 901) {
					setStep(1000);
					return true;
				} else return true;
			// At 1000, this posts the final dialog with a type 46 follow-up that carries
			// flagSet.label, then bumps the step to 1001 so that the tutorial goes inert. At any
			// other step, it rewinds to the start of the stage.
			case 124:
				if(step == 1000) {
					Message[] m1 = new Message[] { new Message((short) 53, new Object[] { GameScreen.instance, new Message((short) 129) }), new Message((short) 46, GameScreen.instance.flagSet.label) };
					Assets.postMessage(new Message((short) 53, new Object[] { GameScreen.instance, new Message((short) 128, new Object[] { LocaleStrings.getText(239).concat(" ").concat(title), new Message((short) 29, m1) }) }));
					step++;
					return true;
				}
				setStep((step/100)*100);
				notifyPlayer(0);
				return true;
			case 126:
				if(step == 501) {
					setStep(502);
					notifyPlayer(1);
					return true;
				} else {
					notifyPlayer(0);
					return false;
				}
			case 127:
				if(step == 502) {
					setStep(501);
					notifyPlayer(0);
					return true;
				} else return true;
			// At 602, only a creature of type 1 advances the tutorial to 603; any other creature,
			// or any other step, is refused.
			case 109:
				if(step == 602) {
					// m.data is cast to Creature without a check, so this event type must carry a
					// Creature.
					Creature c = (Creature)((MapObject)m.data);
					if(c.type == 1) {
						setStep(603);
						notifyPlayer(1);
						return true;
					}
				}
				notifyPlayer(0);
				return false;
			case 107:
				if(step == 601) {
					setStep(602);
					notifyPlayer(1);
					return true;
				} else {
					notifyPlayer(0);
					return false;
				}
			case 108:
				if(step == 602) {
					setStep(601);
					notifyPlayer(0);
					return true;
				} else return true;
			// These two event types are always refused while the tutorial runs.
			case 104:
			case 113:
				notifyPlayer(0);
				return false;
			// Unconditionally goes back one sub-step, with no floor; title is updated only if the
			// new value is a listed stage.
			case 102:
				setStep(step-1);
				notifyPlayer(0);
				return true;
			// At 702, an entrance fee whose integer part is 2 keeps the tutorial in place, and any
			// other fee sends it back to 701.
			case 120:
				if(step == 702) {
					if((int)GameScreen.instance.entranceFee == 2) return true;
					else setStep(701);
					notifyPlayer(0);
					return true;
				}
				return true;
			// m.data must be an Integer. Only value 2 at step 702 finishes stage 7, using the same
			// 800 / 703 / 800 title juggling as the stage-8 finish above.
			case 121:
				if(step == 702) {
					int i = ((Integer)m.data).intValue();
					
					if(i == 2) {
						setStep(800);
						Message[] m1 = new Message[] { new Message((short) 53, new Object[] { GameScreen.instance, new Message((short) 129) }) };
						Object[] first = new Object[] { "" + title, new Message((short) 29, m1) };
						Message[] m2 = new Message[] { new Message((short) 53, new Object[] { GameScreen.instance, new Message((short) 129) }), new Message((short) 53, new Object[] { GameScreen.instance, new Message((short) 120) }), new Message((short) 53, new Object[] { GameScreen.instance, new Message((short) 131) }), new Message((short) 53, new Object[] { GameScreen.instance, new Message((short) 128, first) }) };
						setStep(703);
						Assets.postMessage(new Message((short) 53, new Object[] { GameScreen.instance, new Message((short) 128, new Object[] { LocaleStrings.getText(239).concat(" ").concat(title), new Message((short) 29, m2) }) }));
						setStep(800);
					}
				}
				
				return true;
			}
			
			return true;
		} else if(kind >= 2 && kind <= 10) {
			if(isFlagSet(31)) return true;
			
			switch(m.type) {
			case 98:
				Object[] xs = null;
				Message[] ys = null;
				// Bit 0 distinguishes the first showing from later ones. The first showing adds a
				// type 122 follow-up and sets the bit, so every later type 98 gets the shorter
				// reminder, text 244.
				if(!isFlagSet(0)) {
					// First time
					ys = new Message[] { new Message((short) 53, new Object[] { GameScreen.instance, new Message((short) 129) }), new Message((short) 53, new Object[] { GameScreen.instance, new Message((short) 122) }) };
					xs = new Object[] { LocaleStrings.getText(243) + "\n" + this.getKindDescription(), new Message((short) 29, ys) };
					setFlag(0);
				} else {
					// Remind user
					ys = new Message[] { new Message((short) 53, new Object[] { GameScreen.instance, new Message((short) 129) }) };
					xs = new Object[] { LocaleStrings.getText(244) + "\n" + this.getKindDescription(), new Message((short) 29, ys) };
				}
				Assets.postMessage(new Message((short) 53, new Object[] { GameScreen.instance, new Message((short) 128, xs) }));
				break;
			}
		}
		
		return true;
	}
	
	/**
	 * Validates the cursor tile for a tutorial placement. It returns false after notifyPlayer(0)
	 * when the cursor is not on the hinted tile, and true for any step without a placement check
	 * and for all other kinds.
	 */
	public final boolean checkPlacement() {
		// The step <= 1000 guard matches handleEvent, so once the tutorial is inert it accepts
		// every placement.
		if(kind==0 && step <= 1000) {
			if(step == 103) {
				// Picking the highlighted first corner advances to 104, swaps the marker from this
				// tile to the opposite corner, and does not repaint.
				if(GameScreen.instance.cursorX == GameScreen.homeX+1 && GameScreen.instance.cursorY == GameScreen.homeY+4) {
					this.setStep(104);
					this.notifyPlayer(1);
					
					// The swap happens after setStep, so a rejected cursor leaves both markers
					// where they were.
					SpriteGroup sg = (SpriteGroup)GameScreen.tiles[GameScreen.homeX+1][GameScreen.homeY+4];
					sg.sprite = Assets.getSprite(Assets.mapGrassTutorial1);
					sg = (SpriteGroup)GameScreen.tiles[GameScreen.homeX+5][GameScreen.homeY+8];
					sg.sprite = Assets.getSprite(Assets.mapGrassTutorial2);
				} else {
					this.notifyPlayer(0);
					return false;
				}
			} else if(step == 104) {
				// Picking the second corner finishes the stage at 200. The completion dialog
				// carries a type 8 follow-up after the type 129 message, and the same pattern is
				// used at 204, 303, 404, 503 and 603.
				if(GameScreen.instance.cursorX == GameScreen.homeX+5 && GameScreen.instance.cursorY == GameScreen.homeY+8) {
					this.setStep(200);
					Message[] m1 = new Message[] { new Message((short) 53, new Object[] { GameScreen.instance, new Message((short) 129) }), new Message((short) 8) };
					Assets.postMessage(new Message((short) 53, new Object[] { GameScreen.instance, new Message((short) 128, new Object[] { LocaleStrings.getText(239).concat(" ").concat(title), new Message((short) 29, m1) }) }));
				} else {
					this.notifyPlayer(0);
					return false;
				}
			} else if(step == 203) {
				// The stage-2 wall uses the same two-end pattern: first (homeX, homeY), then
				// (homeX, homeY+8).
				if(GameScreen.instance.cursorX == GameScreen.homeX && GameScreen.instance.cursorY == GameScreen.homeY) {
					this.setStep(204);
					this.notifyPlayer(1);
					
					SpriteGroup sg = (SpriteGroup)GameScreen.tiles[GameScreen.homeX][GameScreen.homeY];
					sg.sprite = Assets.getSprite(Assets.mapGrassTutorial1);
					sg = (SpriteGroup)GameScreen.tiles[GameScreen.homeX][GameScreen.homeY+8];
					sg.sprite = Assets.getSprite(Assets.mapGrassTutorial2);
				} else {
					this.notifyPlayer(0);
					return false;
				}
			} else if(step == 204) {
				if(GameScreen.instance.cursorX == GameScreen.homeX && GameScreen.instance.cursorY == GameScreen.homeY+8) {
					this.setStep(300);
					Message[] m1 = new Message[] { new Message((short) 53, new Object[] { GameScreen.instance, new Message((short) 129) }), new Message((short) 8) };
					Assets.postMessage(new Message((short) 53, new Object[] { GameScreen.instance, new Message((short) 128, new Object[] { LocaleStrings.getText(239).concat(" ").concat(title), new Message((short) 29, m1) }) }));
				} else {
					this.notifyPlayer(0);
					return false;
				}
			} else if(step == 303) {
				// The turret needs only its single corner tile, so stage 3 finishes in one pick.
				if(GameScreen.instance.cursorX == GameScreen.homeX-3 && GameScreen.instance.cursorY == GameScreen.homeY+5) {
					this.setStep(400);
					Message[] m1 = new Message[] { new Message((short) 53, new Object[] { GameScreen.instance, new Message((short) 129) }), new Message((short) 8) };
					Assets.postMessage(new Message((short) 53, new Object[] { GameScreen.instance, new Message((short) 128, new Object[] { LocaleStrings.getText(239).concat(" ").concat(title), new Message((short) 29, m1) }) }));
				} else {
					this.notifyPlayer(0);
					return false;
				}
			} else if(step == 403) {
				if(GameScreen.instance.cursorX == GameScreen.homeX-3 && GameScreen.instance.cursorY == GameScreen.homeY+7) {
					this.setStep(404);
					this.notifyPlayer(1);
					
					SpriteGroup sg = (SpriteGroup)GameScreen.tiles[GameScreen.homeX-3][GameScreen.homeY+7];
					sg.sprite = Assets.getSprite(Assets.mapGrassTutorial1);
					sg = (SpriteGroup)GameScreen.tiles[GameScreen.homeX-1][GameScreen.homeY+7];
					sg.sprite = Assets.getSprite(Assets.mapGrassTutorial2);
				} else {
					this.notifyPlayer(0);
					return false;
				}
			} else if(step == 404) {
				if(GameScreen.instance.cursorX == GameScreen.homeX-1 && GameScreen.instance.cursorY == GameScreen.homeY+7) {
					this.setStep(500);
					Message[] m1 = new Message[] { new Message((short) 53, new Object[] { GameScreen.instance, new Message((short) 129) }), new Message((short) 8) };
					Assets.postMessage(new Message((short) 53, new Object[] { GameScreen.instance, new Message((short) 128, new Object[] { LocaleStrings.getText(239).concat(" ").concat(title), new Message((short) 29, m1) }) }));
				} else {
					this.notifyPlayer(0);
					return false;
				}
			} else if(step == 503) {
				// The gate finishes stage 5 on its single hinted tile.
				if(GameScreen.instance.cursorX == GameScreen.homeX + 3 && GameScreen.instance.cursorY == GameScreen.homeY + 1) {
					this.setStep(600);
					Message[] m1 = new Message[] { new Message((short) 53, new Object[] { GameScreen.instance, new Message((short) 129) }), new Message((short) 8) };
					Assets.postMessage(new Message((short) 53, new Object[] { GameScreen.instance, new Message((short) 128, new Object[] { LocaleStrings.getText(239).concat(" ").concat(title), new Message((short) 29, m1) }) }));
					
					// Unlike the other finishing branches, this puts back plain grass on the
					// hinted tile and repaints.
					SpriteGroup sg = (SpriteGroup)GameScreen.tiles[GameScreen.homeX + 3][GameScreen.homeY + 1];
					sg.sprite = Assets.getSprite(Assets.mapGrass);
					GameScreen.instance.repaint();
				} else {
					this.notifyPlayer(0);
					return false;
				}
			} else if(step == 603) {
				// Stage 6 has no hinted tile; any tile on which selectedObject can walk is
				// accepted.
				if(!GameScreen.tiles[GameScreen.instance.cursorX][GameScreen.instance.cursorY].canWalkOn(GameScreen.instance.selectedObject)) {
					this.notifyPlayer(0);
					return false;
				}
				
				this.setStep(700);
				Message[] m1 = new Message[] { new Message((short) 53, new Object[] { GameScreen.instance, new Message((short) 129) }), new Message((short) 8) };
				Assets.postMessage(new Message((short) 53, new Object[] { GameScreen.instance, new Message((short) 128, new Object[] { LocaleStrings.getText(239).concat(" ").concat(title), new Message((short) 29, m1) }) }));
				
				// A particle effect widget is added only when the stage-6 placement succeeds.
				Assets.screenManager.addWidget(new ParticleEffect());
			}
		}
		
		return true;
	}
	
	/**
	 * Undoes a half-finished tutorial placement by rewinding to the start of its stage and
	 * painting the hinted area back to plain grass. The areas match the ones painted in
	 * handleEvent type 103 and checkPlacement. It always returns true and does nothing outside the
	 * listed sub-steps.
	 */
	public final boolean applyDefaults() {
		if(kind==0 && step <= 1000) {		
			// Both placement sub-steps of a stage lead to the same reset, because the hint tiles
			// cover the whole area either way.
			if(step == 103 || step == 104) {
				this.setStep(100);
				this.notifyPlayer(0);
				
				// This uses the same swapped loop names and the same area as handleEvent at 102,
				// so every tile painted there is restored.
				for(int x=GameScreen.homeY+4; x<=GameScreen.homeY+8; x++) {
					for(int y=GameScreen.homeX+1; y<=GameScreen.homeX+5; y++) {
						SpriteGroup ms = (SpriteGroup)GameScreen.tiles[y][x];
						ms.sprite = Assets.getSprite(Assets.mapGrass);
					}
				}
				GameScreen.instance.repaint();
			} else if(step == 203 || step == 204) {
				this.setStep(200);
				this.notifyPlayer(0);
				
				for(int x=GameScreen.homeY; x<=GameScreen.homeY+8; x++) {
					SpriteGroup ms = (SpriteGroup)GameScreen.tiles[GameScreen.homeX][x];
					ms.sprite = Assets.getSprite(Assets.mapGrass);
				}
				GameScreen.instance.repaint();
			} else if(step == 303) {
				this.setStep(300);
				this.notifyPlayer(0);
				
				for(int x=GameScreen.homeY+5; x<=GameScreen.homeY+6; x++) {
					for(int y=GameScreen.homeX-3; y<=GameScreen.homeX-2; y++) {
						SpriteGroup ms = (SpriteGroup)GameScreen.tiles[y][x];
						ms.sprite = Assets.getSprite(Assets.mapGrass);
					}
				}
				GameScreen.instance.repaint();
			} else if(step == 403 || step == 404) {
				this.setStep(400);
				this.notifyPlayer(0);
				
				for(int x=GameScreen.homeX-3; x<=GameScreen.homeX-1; x++) {
					SpriteGroup ms = (SpriteGroup)GameScreen.tiles[x][GameScreen.homeY+7];
					ms.sprite = Assets.getSprite(Assets.mapGrass);
				}
				GameScreen.instance.repaint();
			} else if(step == 503) {
				this.setStep(500);
				this.notifyPlayer(0);
				
				SpriteGroup ms = (SpriteGroup)GameScreen.tiles[GameScreen.homeX + 3][GameScreen.homeY + 1];
				ms.sprite = Assets.getSprite(Assets.mapGrass);
				GameScreen.instance.repaint();
			} else if(step == 603) {
				this.setStep(600);
				this.notifyPlayer(0);
			}
		}
		
		return true;
	}
	
	/**
	 * Re-checks the objectives of the current mission against the live game state. Either it marks
	 * the mission complete, plays a sound and posts a dialog, or it shows the progress summary.
	 * Bit 31 blocks all further evaluation once set, and kinds 0 and above 10 do nothing.
	 */
	public final void evaluateAwards() {
		if(kind == 2) {
			// Completion is permanent; without this guard the completion dialog, sound and save
			// would repeat on every call.
			if(isFlagSet(31)) return;
			
			// Objective bits are cleared before they are recomputed, so an objective met earlier
			// but lost since (for example money dropping to 0) shows as unmet again.
			this.clearFlags(1,4);
			
			byte found0,found1,found2,found3,found4,found5;
			found0=found1=found2=found3=found4=found5=0;
			int sum = 0;
			
			// Scans pipes from the end for triggered ones with mask 0 and counts distinct kinds 0
			// to 5, stopping once two distinct kinds are found. Example: kinds [0, 0, 3] give 3
			// then 0, so sum reaches 2 and bit 1 is set. Kinds outside 0 to 5 never count.
			int i=GameScreen.instance.pipeList.size()-1;
			for(; i>=0; i--) {
				PipeTile p = (PipeTile) GameScreen.instance.pipeList.elementAt(i);
				if(p.mask == 0 && p.triggered) {
					if(p.kind == 0 && found0 == 0) {
						found0 = 1;
						sum++;
					} else if(p.kind == 1 && found1 == 0) {
						found1 = 1;
						sum++;
					} else if(p.kind == 2 && found2 == 0) {
						found2 = 1;
						sum++;
					} else if(p.kind == 3 && found3 == 0) {
						found3 = 1;
						sum++;
					} else if(p.kind == 4 && found4 == 0) {
						found4 = 1;
						sum++;
					} else if(p.kind == 5 && found5 == 0) {
						found5 = 1;
						sum++;
					}
				}
				
				// The check runs after each pipe, so the scan stops early and never counts past 2.
				if(sum == 2) {
					this.setFlag(1);
					break;
				}
			}
			
			// Bits 2 to 4 are absolute thresholds on the current creature count, today's earnings
			// and positive money.
			if(GameScreen.instance.creatureList.size() >= 4) this.setFlag(2);
			if(GameScreen.instance.earnedToday >= 500) this.setFlag(3);
			if(GameScreen.instance.money > 0) this.setFlag(4);
			
			// All four objective bits must be set in the same evaluation for the mission to
			// complete.
			if(countFlags(1, 4) == 4) {
				this.setFlag(31);
				Message[] m1 = new Message[] { new Message((short) 53, new Object[] { GameScreen.instance, new Message((short) 129) }), new Message((short) 46, GameScreen.instance.flagSet.label) };
				Assets.postMessage(new Message((short) 53, new Object[] { GameScreen.instance, new Message((short) 128, new Object[] { LocaleStrings.getText(245), new Message((short) 29, m1) }) }));
				Assets.instance.soundPlayer.playSound(3, true);
				// Sets flag kind+1 on GameScreen.instance.flagSet, then saves users and deletes
				// the record named "s_" + flagSet.id + "_" + kind, for example "s_3_2" for id 3.
				GameScreen.instance.flagSet.setFlag(kind+1);
				Assets.saveUsers();
				Assets.deleteRecord("s_"+ String.valueOf(GameScreen.instance.flagSet.id) +"_"+ String.valueOf(kind));
				return;
			}
			
			showSummary(4);
		} else if(kind == 3) {
			if(isFlagSet(31)) return;
			
			this.clearFlags(1,4);
			
			byte seenType1 = 0, seenType0 = 0;
			int sum = 0;
			
			// Every buildingList element is cast to Turret, and only active ones count. Type 1
			// sets bit 1 and type 0 sets bit 2, each counted once through its seen marker.
			int i=GameScreen.instance.buildingList.size()-1;
			for(; i>=0; i--) {
				Turret c = (Turret) GameScreen.instance.buildingList.elementAt(i);
				if(c.active) {
					if(c.type==1 && seenType1 == 0) {
						seenType1 = 1;
						this.setFlag(1);
						sum++;
					} else if(c.type==0 && seenType0 == 0) {
						seenType0 = 1;
						this.setFlag(2);
						sum++;
					}
				}
				
				// Stops as soon as both turret types have been seen, because the remaining
				// elements cannot change either bit.
				if(sum == 2) break;
			}
			
			if(GameScreen.instance.visitorsToday >= 2000) this.setFlag(3);
			if(GameScreen.instance.money > 0) this.setFlag(4);
			
			if(countFlags(1, 4) == 4) {
				this.setFlag(31);
				Message[] m1 = new Message[] { new Message((short) 53, new Object[] { GameScreen.instance, new Message((short) 129) }), new Message((short) 46, GameScreen.instance.flagSet.label) };
				Assets.postMessage(new Message((short) 53, new Object[] { GameScreen.instance, new Message((short) 128, new Object[] { LocaleStrings.getText(245), new Message((short) 29, m1) }) }));
				Assets.instance.soundPlayer.playSound(3, true);
				GameScreen.instance.flagSet.setFlag(kind+1);
				Assets.saveUsers();
				Assets.deleteRecord("s_"+ String.valueOf(GameScreen.instance.flagSet.id) +"_"+ String.valueOf(kind));
				return;
			}
			
			showSummary(4);
		} else if(kind == 4) {
			if(isFlagSet(31)) return;
			
			this.clearFlags(1,4);
			
			// Each creature counts only while it stands on a triggered pipe tile with mask 0 and
			// its type matches that tile's kind: type 9 on kind 4, type 5 on kind 3, or type 16 on
			// kind 1.
			int i=GameScreen.instance.creatureList.size()-1;
			for(; i>=0; i--) {
				Creature t = (Creature) GameScreen.instance.creatureList.elementAt(i);
				PipeTile p = t.getTileHere();
				
				// getTileHere may return null, for a creature not on a pipe tile, and such
				// creatures are skipped.
				if(p!=null && p.mask == 0 && p.triggered) {
					if(t.type==9 && p.kind==4) {
						this.setFlag(1);
						
					} else if(t.type==5 && p.kind==3) {
						this.setFlag(2);
						
					} else if(t.type==16 && p.kind==1) {
						this.setFlag(3);
					}
				}
			}
			
			if(GameScreen.instance.money > 0) this.setFlag(4);
			
			if(countFlags(1, 4) == 4) {
				this.setFlag(31);
				Message[] m1 = new Message[] { new Message((short) 53, new Object[] { GameScreen.instance, new Message((short) 129) }), new Message((short) 46, GameScreen.instance.flagSet.label) };
				Assets.postMessage(new Message((short) 53, new Object[] { GameScreen.instance, new Message((short) 128, new Object[] { LocaleStrings.getText(245), new Message((short) 29, m1) }) }));
				Assets.instance.soundPlayer.playSound(3, true);
				GameScreen.instance.flagSet.setFlag(kind+1);
				Assets.saveUsers();
				Assets.deleteRecord("s_"+ String.valueOf(GameScreen.instance.flagSet.id) +"_"+ String.valueOf(kind));
				return;
			}
			
			showSummary(4);
		} else if(kind == 5) {
			if(isFlagSet(31)) return;
			
			// Three objectives: at least 10 creatures, at least 10 staff summed over the three
			// staff lists, and positive money.
			this.clearFlags(1,3);
			
			if(GameScreen.instance.creatureList.size() >= 10) this.setFlag(1);
			if(GameScreen.instance.keeperList.size() + GameScreen.instance.greenKeeperList.size() + GameScreen.instance.cleanerList.size() >= 10) this.setFlag(2);
			if(GameScreen.instance.money > 0) this.setFlag(3);
			
			if(countFlags(1, 3) == 3) {
				this.setFlag(31);
				Message[] m1 = new Message[] { new Message((short) 53, new Object[] { GameScreen.instance, new Message((short) 129) }), new Message((short) 46, GameScreen.instance.flagSet.label) };
				Assets.postMessage(new Message((short) 53, new Object[] { GameScreen.instance, new Message((short) 128, new Object[] { LocaleStrings.getText(245), new Message((short) 29, m1) }) }));
				Assets.instance.soundPlayer.playSound(3, true);
				GameScreen.instance.flagSet.setFlag(kind+1);
				Assets.saveUsers();
				Assets.deleteRecord("s_"+ String.valueOf(GameScreen.instance.flagSet.id) +"_"+ String.valueOf(kind));
				return;
			}
			
			showSummary(3);
		} else if(kind == 6) {
			// Two objectives: at least 5000 visitors today and positive money.
			if(isFlagSet(31)) return;
			
			this.clearFlags(1,2);
			
			if(GameScreen.instance.visitorsToday >= 5000) this.setFlag(1);
			if(GameScreen.instance.money > 0) this.setFlag(2);
			
			if(countFlags(1, 2) == 2) {
				this.setFlag(31);
				Message[] m1 = new Message[] { new Message((short) 53, new Object[] { GameScreen.instance, new Message((short) 129) }), new Message((short) 46, GameScreen.instance.flagSet.label) };
				Assets.postMessage(new Message((short) 53, new Object[] { GameScreen.instance, new Message((short) 128, new Object[] { LocaleStrings.getText(245), new Message((short) 29, m1) }) }));
				Assets.instance.soundPlayer.playSound(3, true);
				GameScreen.instance.flagSet.setFlag(kind+1);
				// Here the record is deleted before the users are saved, the reverse of the other
				// kinds.
				Assets.deleteRecord("s_"+ String.valueOf(GameScreen.instance.flagSet.id) +"_"+ String.valueOf(kind));
				Assets.saveUsers();
				return;
			}
			
			showSummary(2);
		} else if(kind == 7) {
			if(isFlagSet(31)) return;
			
			this.clearFlags(1,2);
			
			// One marker per creature type 0 to 19; only creatures standing on a triggered mask-0
			// pipe tile mark their type, and types outside 0 to 19 are ignored.
			byte type0,type1,type2,type3,type4,type5,type6,type7,type8,type9,type10,type11,type12,type13,type14,type15,type16,type17,type18,type19;
			type0=type1=type2=type3=type4=type5=type6=type7=type8=type9=type10=type11=type12=type13=type14=type15=type16=type17=type18=type19=0;
			
			int idx=GameScreen.instance.creatureList.size()-1;
			for(; idx>=0; idx--) {
				Creature creature = (Creature) GameScreen.instance.creatureList.elementAt(idx);
				PipeTile tile = creature.getTileHere();
				if(tile!=null && tile.mask == 0 && tile.triggered) {
					if(creature.type==0) {
						type0=1;
					} else if(creature.type==1) {
						type1=1;
					} else if(creature.type==2) {
						type2=1;
					} else if(creature.type==3) {
						type3=1;
					} else if(creature.type==4) {
						type4=1;
					} else if(creature.type==5) {
						type5=1;
					} else if(creature.type==6) {
						type6=1;
					} else if(creature.type==7) {
						type7=1;
					} else if(creature.type==8) {
						type8=1;
					} else if(creature.type==9) {
						type9=1;
					} else if(creature.type==10) {
						type10=1;
					} else if(creature.type==11) {
						type11=1;
					} else if(creature.type==12) {
						type12=1;
					} else if(creature.type==13) {
						type13=1;
					} else if(creature.type==14) {
						type14=1;
					} else if(creature.type==15) {
						type15=1;
					} else if(creature.type==16) {
						type16=1;
					} else if(creature.type==17) {
						type17=1;
					} else if(creature.type==18) {
						type18=1;
					} else if(creature.type==19) {
						type19=1;
					}
				}
			}
			
			// Bit 1 needs all twenty types at once. A single missing type, for example no type-19
			// creature on a triggered tile, leaves it unset.
			if(type0!=0 && type1!=0 && type2!=0 && type3!=0 && type4!=0 && type5!=0 && type6!=0 && type7!=0 && type8!=0 && type9!=0 && type10!=0 && type11!=0 && type12!=0 && type13!=0 && type14!=0 && type15!=0 && type16!=0 && type17!=0 && type18!=0 && type19!=0) this.setFlag(1);
			
			if(GameScreen.instance.money > 0) this.setFlag(2);
			
			if(countFlags(1, 2) == 2) {
				this.setFlag(31);
				Message[] m1 = new Message[] { new Message((short) 53, new Object[] { GameScreen.instance, new Message((short) 129) }), new Message((short) 46, GameScreen.instance.flagSet.label) };
				Assets.postMessage(new Message((short) 53, new Object[] { GameScreen.instance, new Message((short) 128, new Object[] { LocaleStrings.getText(245), new Message((short) 29, m1) }) }));
				Assets.instance.soundPlayer.playSound(3, true);
				GameScreen.instance.flagSet.setFlag(kind+1);
				Assets.saveUsers();
				Assets.deleteRecord("s_"+ String.valueOf(GameScreen.instance.flagSet.id) +"_"+ String.valueOf(kind));
				return;
			}
			
			showSummary(2);
		} else if(kind == 8) {
			if(isFlagSet(31)) return;
			
			this.clearFlags(1,2);
			
			// Two objectives: popularity of at least 12000 and positive money.
			if(GameScreen.instance.popularity >= 12000) this.setFlag(1);
			if(GameScreen.instance.money > 0) this.setFlag(2);
			
			if(countFlags(1, 2) == 2) {
				this.setFlag(31);
				Message[] m1 = new Message[] { new Message((short) 53, new Object[] { GameScreen.instance, new Message((short) 129) }), new Message((short) 46, GameScreen.instance.flagSet.label) };
				Assets.postMessage(new Message((short) 53, new Object[] { GameScreen.instance, new Message((short) 128, new Object[] { LocaleStrings.getText(245), new Message((short) 29, m1) }) }));
				Assets.instance.soundPlayer.playSound(3, true);
				GameScreen.instance.flagSet.setFlag(kind+1);
				Assets.saveUsers();
				Assets.deleteRecord("s_"+ String.valueOf(GameScreen.instance.flagSet.id) +"_"+ String.valueOf(kind));
				return;
			}
			
			showSummary(2);
		} else if(kind == 9) {
			if(isFlagSet(31)) return;
			
			this.clearFlags(1,3);
			
			// Three objectives: happiness of at least 0.9, an entrance fee of at least 15, and
			// positive money.
			if(GameScreen.instance.happiness >= 0.9f) this.setFlag(1);
			if(GameScreen.instance.entranceFee >= 15) this.setFlag(2);
			if(GameScreen.instance.money > 0) this.setFlag(3);
			
			if(countFlags(1, 3) == 3) {
				this.setFlag(31);
				Message[] m1 = new Message[] { new Message((short) 53, new Object[] { GameScreen.instance, new Message((short) 129) }), new Message((short) 46, GameScreen.instance.flagSet.label) };
				Assets.postMessage(new Message((short) 53, new Object[] { GameScreen.instance, new Message((short) 128, new Object[] { LocaleStrings.getText(245), new Message((short) 29, m1) }) }));
				Assets.instance.soundPlayer.playSound(3, true);
				GameScreen.instance.flagSet.setFlag(kind+1);
				Assets.saveUsers();
				Assets.deleteRecord("s_"+ String.valueOf(GameScreen.instance.flagSet.id) +"_"+ String.valueOf(kind));
				return;
			}
			
			showSummary(3);
		} else if(kind == 10) {
			if(isFlagSet(31)) return;
			
			// A single objective, money of at least 1,000,000, so the bit range is just bit 1.
			this.clearFlags(1,1);
			
			if(GameScreen.instance.money >= 1000000f) this.setFlag(1);
			
			if(countFlags(1, 1) == 1) {
				this.setFlag(31);
				Message[] m1 = new Message[] { new Message((short) 53, new Object[] { GameScreen.instance, new Message((short) 129) }), new Message((short) 46, GameScreen.instance.flagSet.label) };
				// The last kind uses its own completion text, 246, and does not set a flag on
				// flagSet, but it still saves and deletes its record.
				Assets.postMessage(new Message((short) 53, new Object[] { GameScreen.instance, new Message((short) 128, new Object[] { LocaleStrings.getText(246), new Message((short) 29, m1) }) }));
				Assets.instance.soundPlayer.playSound(3, true);
				Assets.saveUsers();
				Assets.deleteRecord("s_"+ String.valueOf(GameScreen.instance.flagSet.id) +"_"+ String.valueOf(kind));
				return;
			}
			
			// Kind 1 has no objectives and only gets the stats and complaints part of the summary,
			// through maxIndex 0.
			showSummary(1);
		} else if(kind == 1) showSummary(0);
	}
}
