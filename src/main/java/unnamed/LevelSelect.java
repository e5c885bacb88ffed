/*
 * A level-selection screen built from four menus, with only one of them on screen at a time.
 * Navigation runs through handleMessage: each button carries a type-53 message holding this screen
 * and an inner message of type 201 to 205, and each case removes the other menus before adding its
 * own. The flow goes from the main menu (201) or the level list (202) to the action menu for a
 * chosen MissionState (205). Its action leads to 203, which either posts type 48 at once or, when
 * a saved record exists, shows the detail menu, whose action deletes that record first (204).
 */
package unnamed;

public final class LevelSelect extends Component {

    public ImageSprite background;

    public Menu mainMenu;
    public Menu levelMenu;
    public Menu detailMenu;
    public Menu actionMenu;
    public Button backButton;
    public Button nextButton;
    public LabelledSpriteRow[] levelItems;

    /**
     * The name used to look up saved progress. worldProgress is re-read from it on every 201 and
     * may stay null until 203 creates it.
     */
    public String worldName;
    public FlagSet worldProgress;
    public TextLabel selectedLabel;
    /**
     * The state chosen in the last 203 that found an existing record; 204 reuses it after deleting
     * that record.
     */
    public MissionState selectedLevel;

    public LevelSelect(String worldName) {
        super();
        background = new ImageSprite(Assets.getSprite(Assets.backgroundTile), 0, 0, Assets.screenWidth, Assets.screenHeight);

        this.worldName = worldName;
        mainMenu = new Menu();
        mainMenu.setTitle(LocaleStrings.getText(158));
        mainMenu.addChild(new TextLabel(LocaleStrings.getText(159)));
        mainMenu.addChild(new Divider(5));
        // Each main-menu row sends either 205 with its own MissionState (kinds 0 and 1) or 202 to
        // open the level list.
        LabelledSpriteRow btn = new LabelledSpriteRow(Assets.getSprite(Assets.menuIcons), 0, Assets.getSprite(Assets.menuIconHighlight), LocaleStrings.getText(160), new Message((short) 53, new Object[]{
            this, new Message((short) 205, new MissionState((byte) 0))
        }), 20);
        mainMenu.addChild(btn);
        btn = new LabelledSpriteRow(Assets.getSprite(Assets.menuIcons), 0, Assets.getSprite(Assets.menuIconHighlight), LocaleStrings.getText(161), new Message((short) 53, new Object[]{
            this, new Message((short) 202)
        }), 20);
        mainMenu.addChild(btn);
        btn = new LabelledSpriteRow(Assets.getSprite(Assets.menuIcons), 0, Assets.getSprite(Assets.menuIconHighlight), LocaleStrings.getText(163), new Message((short) 53, new Object[]{
            this, new Message((short) 205, new MissionState((byte) 1))
        }), 20);
        mainMenu.addChild(btn);
        mainMenu.command = new Message((short) 32);

        levelMenu = new Menu();
        levelMenu.setTitle(LocaleStrings.getText(162));

        // Nine level rows with MissionState kinds 2 to 10. Row i has kind 2 + i, which is also the
        // progress flag that 202 checks.
        levelItems = new LabelledSpriteRow[9];
        for (int i = 0;  i < levelItems.length;  ++i) {
            MissionState state = new MissionState((byte)(2 + i));
            levelItems[i] = new LabelledSpriteRow(Assets.getSprite(Assets.menuIcons), 0, Assets.getSprite(Assets.menuIconHighlight), state.getKindName(), new Message((short) 53, new Object[]{
                this, new Message((short) 205, state)
                }), 20);
            levelMenu.addChild(levelItems[i]);
        }

        // The command on the level list returns to the main menu.
        levelMenu.command = new Message((short) 53, new Object[]{
            this, new Message((short) 201)
        });

        detailMenu = new Menu();
        detailMenu.setTitle(LocaleStrings.getText(150));
        detailMenu.addChild(new TextLabel(LocaleStrings.getText(152)));

        actionMenu = new Menu();
        actionMenu.setTitle("");
        selectedLabel = new TextLabel("");
        actionMenu.addChild(selectedLabel);

        backButton = new Button(Assets.getSprite(Assets.softKeys), 0);
        nextButton = new Button(Assets.getSprite(Assets.softKeys), 2);
        backButton.onPress = new Message((short) 7);
        nextButton.onPress = new Message((short) 8);
    }

    public final void onShow() {
        Assets.screenManager.addWidget(background);
        // Posts 201 instead of adding mainMenu directly, so the progress lookup in that case also
        // runs on show.
        Assets.postMessage(new Message((short) 53, new Object[]{this, new Message((short) 201)}));
        Assets.screenManager.addWidget(backButton);
        Assets.screenManager.addWidget(nextButton);
    }

    public final void handleMessage(Message msg) {
        switch (msg.type) {

            case 201: {
                Assets.screenManager.removeWidget(levelMenu);
                Assets.screenManager.removeWidget(detailMenu);
                Assets.screenManager.removeWidget(actionMenu);

                worldProgress = Assets.findUserByName(worldName);

                Assets.screenManager.addWidget(mainMenu);
                break;
            }

            case 202: {
                Assets.screenManager.removeWidget(mainMenu);
                Assets.screenManager.removeWidget(detailMenu);
                Assets.screenManager.removeWidget(actionMenu);
                Assets.screenManager.addWidget(levelMenu);

                // Row 0 is never changed here. With no progress, every other row gets the grey
                // state; otherwise, for example, row 1 (kind 3) is set to the white state only
                // when flag 3 is set.
                for (int i = 1;  i < levelItems.length;  ++i) {
                    if (worldProgress == null || (worldProgress != null && !worldProgress.hasFlag(2 + i))) {
                        levelItems[i].setState(true, 3, 0xD4D4D4);
                    }
                    else {
                        levelItems[i].setState(false, 0, 0xFFFFFF);
                    }
                }
                break;
            }

            case 203: {
                MissionState state = (MissionState)msg.data;

                if (worldProgress == null) {
                    // Progress is created and saved before the record name is built, because the
                    // name needs its id.
                    worldProgress = Assets.getOrCreateUser(worldName);
                    Assets.saveUsers();
                }

                // Produces a name such as s_4_3 for progress id 4 and level kind 3.
                String recordName = "s_" + worldProgress.id + "_" + state.kind;

                if (!Assets.recordStoreExists(recordName)) {
                    Assets.postMessage(new Message((short) 48, new Object[]{worldProgress, state}));
                }
                else {
                    selectedLevel = state;

                    // The detail menu's action deletes this record through 204, and its command
                    // goes back to the action menu for the same state.
                    detailMenu.action = new Message((short) 53, new Object[]{
                    this, new Message((short) 204, recordName)
                    });
                    detailMenu.command = new Message((short) 53, new Object[]{
                    this, new Message((short) 205, state)
                    });

                    Assets.screenManager.removeWidget(actionMenu);
                    Assets.screenManager.addWidget(detailMenu);
                }
                break;
            }

            case 205: {
                MissionState state = (MissionState)msg.data;
                // Kinds 0 and 1 go back to the main menu (201), while level kinds go back to the
                // level list (202). The title, text and action are set the same way in all three
                // branches.
                if (state.kind == 0) {
                    actionMenu.setTitle(state.getKindName());
                    selectedLabel.setText(state.getKindDescription());
                    actionMenu.action = new Message((short) 53, new Object[]{
                        this, new Message((short) 203, state)
                    });
                    actionMenu.command = new Message((short) 53, new Object[]{
                        this, new Message((short) 201)
                    });
                }
                else if (state.kind == 1) {
                    actionMenu.setTitle(state.getKindName());
                    selectedLabel.setText(state.getKindDescription());
                    actionMenu.action = new Message((short) 53, new Object[]{
                        this, new Message((short) 203, state)
                    });
                    actionMenu.command = new Message((short) 53, new Object[]{
                        this, new Message((short) 201)
                    });
                }
                else {
                    actionMenu.setTitle(state.getKindName());
                    selectedLabel.setText(state.getKindDescription());
                    actionMenu.action = new Message((short) 53, new Object[]{
                    this, new Message((short) 203, state)
                    });
                    actionMenu.command = new Message((short) 53, new Object[]{
                    this, new Message((short) 202)
                    });
                }
                Assets.screenManager.removeWidget(mainMenu);
                Assets.screenManager.removeWidget(levelMenu);
                Assets.screenManager.removeWidget(detailMenu);
                Assets.screenManager.addWidget(actionMenu);
                break;
                }

            case 204: {
                String keyName = (String)msg.data;
                Assets.deleteRecord(keyName);
                // Relies on the worldProgress and selectedLevel that were set by the 203 which
                // opened the detail menu.
                Assets.postMessage(new Message((short) 48, new Object[]{worldProgress, selectedLevel}));
                break;
            }
        }
    }

    public final void layout() {
        background.setWidth(Assets.screenWidth);
        background.setHeight(Assets.screenHeight);
        backButton.setPosition(0, Assets.screenHeight - backButton.height);
        nextButton.setPosition(Assets.screenWidth - nextButton.width, Assets.screenHeight - nextButton.height);
    }

    /**
     * Only the background and the soft-key buttons are dropped; the menus keep their references.
     */
    public final void release() {
        background = null;
        backButton = null;
        nextButton = null;
    }
}
