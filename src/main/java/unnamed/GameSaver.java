/*
 * Serialises the running game into an in-memory byte stream over several update calls and stores
 * it as one record, moving a 0 to 100 Stepper as it goes. The stage field moves from the scalar
 * header (0) to one map row per call (1), then the object records (2), then closing and saving
 * (3); every call after that posts the owner message. Progress and partial output live in fields
 * between calls, so update has to be called repeatedly until the message appears. fire and cancel
 * have empty bodies.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;

public final class GameSaver extends Menu {

    public Stepper progressBar;
    public ByteArrayOutputStream bytes;
    public DataOutputStream out;
    public Message owner;
    /**
     * Calls completed so far out of totalSteps; it only feeds the progress percentage.
     */
    public int step;
    public int totalSteps;
    public int row;
    /**
     * Next phase for update: 0 header, 1 map rows, 2 object records, 3 save, 4 finished.
     */
    public byte stage;

    public GameSaver(Message owner) {
        setTitleVisible(false);
        this.progressBar =
            new Stepper(0, 100, 0, LocaleStrings.getText(147), "%");
        this.owner = owner;
        addChild(progressBar);
        bytes = new ByteArrayOutputStream();
        out = new DataOutputStream(bytes);
        step = 0;
        // One step each for header, objects and saving plus one per map row, matching the step++
        // in each stage; a 20-row map gives 23 steps, so the last step reaches 100%.
        totalSteps = GameScreen.mapHeight + 3;
        row = 0;
        stage = 0;
    }

    public final void release() {
        super.release();
        progressBar = null;
        owner = null;
        out = null;
    }

    public final void fire() {
    }

    public final void cancel() {
    }

    private void updateProgress() {
        // 16.16 fixed-point ratio turned into a rounded percentage
        int factor = Assets.fixedDivide(step << 16, totalSteps << 16);
        // Adding 0x8000, half of one in 16.16, rounds to nearest: step 5 of 23 gives a ratio near
        // 14247, times 100 is 1424700, plus 32768 is 1457468, and shifting by 16 yields 22.
        int percent = (factor * 100 + 0x8000) >> 16;
        progressBar.setValue(percent);
    }

    public final void update() {
        if (stage == 0) {
            try {
                // The order and type of each write below is the save format, so a reader must
                // consume exactly the same sequence.
                if (GameScreen.instance.missionState.kind == 0) {
                    // Mission kind 0 stores its step rounded down to a hundred, e.g. 1234 becomes
                    // 1200; other kinds keep the exact value.
                    out.writeInt(GameScreen.instance.missionState.step / 100 * 100);
                } else {
                    out.writeInt(GameScreen.instance.missionState.step);
                }
                out.writeFloat(GameScreen.instance.money);
                out.writeFloat(GameScreen.instance.earnedToday);
                out.writeInt(GameScreen.instance.dayNumber);
                out.writeFloat(GameScreen.instance.entranceFee);
                out.writeInt(GameScreen.instance.popularity);
                out.writeInt(GameScreen.instance.newVisitors);
                out.writeInt(GameScreen.instance.visitorsToday);
                out.writeFloat(GameScreen.instance.cleanliness);
                out.writeFloat(GameScreen.instance.greenery);
                out.writeFloat(GameScreen.instance.healthRatio);
                out.writeFloat(GameScreen.instance.happiness);
                out.writeByte(GameScreen.instance.warningCountdown);
                out.writeBoolean(GameScreen.instance.zooOpen);
                // Both history arrays go out without a length prefix, so loading depends on
                // knowing their sizes.
                for (int i = 0; i < GameScreen.instance.visitorHistory.length; i++) {
                    out.writeInt(GameScreen.instance.visitorHistory[i]);
                }
                for (int i = 0; i < GameScreen.instance.earningsHistory.length; i++) {
                    out.writeInt(GameScreen.instance.earningsHistory[i]);
                }
                out.writeInt(GameScreen.instance.dayTimeLeft);
                out.writeShort(GameScreen.instance.cursorX);
                out.writeShort(GameScreen.instance.cursorY);
                // Map dimensions and the eight list sizes come before the rows and records,
                // telling a reader how much follows.
                out.writeShort(GameScreen.mapWidth);
                out.writeShort(GameScreen.mapHeight);
                out.writeShort(GameScreen.instance.plantList.size());
                out.writeShort(GameScreen.instance.creatureList.size());
                out.writeShort(GameScreen.instance.visitorList.size());
                out.writeShort(GameScreen.instance.keeperList.size());
                out.writeShort(GameScreen.instance.cleanerList.size());
                out.writeShort(GameScreen.instance.greenKeeperList.size());
                out.writeShort(GameScreen.instance.trashList.size());
                out.writeShort(GameScreen.instance.pickupList.size());
            } catch (Exception ex) {
            }
            // Any exception in the writes above is swallowed; step and stage advance regardless.
            step++;
            updateProgress();
            stage++;
            // frameLimiter stays false from here until the final stage sets it back to true.
            Assets.frameLimiter = false;
        } else if (stage == 1) {
            // one map row per step, one tile code per column
            try {
                for (int i = 0; i < GameScreen.mapWidth; i++) {
                    MapObject obj = GameScreen.tiles[i][row];
                    // -1 remains for cells holding none of the listed tile types.
                    byte kind = -1;
                    if (obj instanceof AutoTile) {
                        kind = 0;
                    } else if (obj instanceof SpriteGroup) {
                        kind = 1;
                    } else if (obj instanceof Wall) {
                        kind = 2;
                    } else if (obj instanceof Turret) {
                        // Only the anchor cell of a turret writes a marker 3 followed by its type;
                        // its other cells fall through with -1. Pipe cells always write 4 and
                        // their kind, so a row holding one pipe is mapWidth + 1 bytes long.
                        if (obj.gridX == i && obj.gridY == row) {
                            Turret turret = (Turret) obj;
                            out.writeByte(3);
                            kind = turret.type;
                        }
                    } else if (obj instanceof PipeTile) {
                        PipeTile pipe = (PipeTile) obj;
                        out.writeByte(4);
                        kind = pipe.kind;
                    } else if (obj instanceof Goal) {
                        // Goals likewise write 5 only on their anchor cell and -1 elsewhere.
                        if (obj.gridX == i && obj.gridY == row) {
                            kind = 5;
                        }
                    }
                    out.writeByte(kind);
                }
            } catch (Exception ex) {
            }
            row++;
            // Stage 1 repeats once per call until all mapHeight rows are written.
            if (row == GameScreen.mapHeight) {
                stage++;
            }
            step++;
            updateProgress();
        } else if (stage == 2) {
            try {
                // Records go in the same list order as the size header: plants, creatures,
                // workers, gatherers, haulers, scouts, markers, pickups.
                for (int i = 0; i < GameScreen.instance.plantList.size(); i++) {
                    Gate e = (Gate) GameScreen.instance.plantList.elementAt(i);
                    // writeByte keeps only the low 8 bits of each value; a plant record is three
                    // bytes followed by remaining as a short, five bytes in all.
                    out.writeByte(e.gridX);
                    out.writeByte(e.gridY);
                    out.writeByte(e.kind);
                    out.writeShort(e.remaining);
                }
                for (int i = 0; i < GameScreen.instance.creatureList.size(); i++) {
                    Creature t = (Creature) GameScreen.instance.creatureList.elementAt(i);
                    out.writeByte(t.gridX);
                    out.writeByte(t.gridY);
                    out.writeByte(t.type);
                    out.writeShort(t.cooldown);
                }
                for (int i = 0; i < GameScreen.instance.visitorList.size(); i++) {
                    // Visitors and the three lists after them share the same 3-byte Worker layout.
                    Worker t = (Worker) GameScreen.instance.visitorList.elementAt(i);
                    out.writeByte(t.gridX);
                    out.writeByte(t.gridY);
                    out.writeByte(t.kind);
                }
                for (int i = 0; i < GameScreen.instance.keeperList.size(); i++) {
                    Worker t =
                        (Worker) GameScreen.instance.keeperList.elementAt(i);
                    out.writeByte(t.gridX);
                    out.writeByte(t.gridY);
                    out.writeByte(t.kind);
                }
                for (int i = 0; i < GameScreen.instance.cleanerList.size(); i++) {
                    Worker t = (Worker) GameScreen.instance.cleanerList.elementAt(i);
                    out.writeByte(t.gridX);
                    out.writeByte(t.gridY);
                    out.writeByte(t.kind);
                }
                for (int i = 0; i < GameScreen.instance.greenKeeperList.size(); i++) {
                    Worker t = (Worker) GameScreen.instance.greenKeeperList.elementAt(i);
                    out.writeByte(t.gridX);
                    out.writeByte(t.gridY);
                    out.writeByte(t.kind);
                }
                for (int i = 0; i < GameScreen.instance.trashList.size(); i++) {
                    Marker m = (Marker) GameScreen.instance.trashList.elementAt(i);
                    out.writeByte(m.gridX);
                    out.writeByte(m.gridY);
                    out.writeByte(m.frame);
                }
                for (int i = 0; i < GameScreen.instance.pickupList.size(); i++) {
                    Pickup p = (Pickup) GameScreen.instance.pickupList.elementAt(i);
                    out.writeByte(p.gridX);
                    out.writeByte(p.gridY);
                    // Pickup records are 4 bytes, points as a short; timeLeft and frame are not
                    // stored.
                    out.writeShort(p.points);
                }
            } catch (Exception ex) {
            }
            step++;
            updateProgress();
            stage++;
        } else if (stage == 3) {
            try {
                // Closing flushes the DataOutputStream so toByteArray sees every byte written.
                out.close();
            } catch (Exception ignored) {
            }
            // The key joins flag set id and mission kind, e.g. id 3 and kind 1 give "s_3_1".
            Assets.saveRecord("s_" + GameScreen.instance.flagSet.id + "_" +
                GameScreen.instance.missionState.kind,
                bytes.toByteArray());
            step++;
            updateProgress();
            stage++;
        } else {
            // stage stays above 3, so each later update posts the owner message and sets
            // frameLimiter again.
            Assets.postMessage(owner);
            Assets.frameLimiter = true;
        }
    }

}
