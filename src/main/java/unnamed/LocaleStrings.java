/*
 * Maps a numeric message id to display text in one of five languages, and supplies two small
 * string helpers that work on such texts. getText reads the current language code on every call
 * and returns from that language's table when the id is there. Otherwise control drops to a shared
 * list that answers only ids 12 to 19, and then to an empty result. Several texts carry the
 * placeholders _NAME_ and _VALUE_, which replaceFirst can fill one at a time, and several contain
 * '\n' or other separators that split can cut on. The three methods share no state, so they may be
 * called in any order.
 */
package unnamed;

import java.util.Vector;

/**
 * Declares no fields and only static methods, so everything is reached through the class name and
 * no instance is needed. Every text it returns is a string literal, and Java interns literals, so
 * asking twice for the same id under the same language yields the same String object each time.
 */
public final class LocaleStrings {

    /**
     * Returns the text for message id m in the language chosen by Assets.language. Ids 12 to 19
     * come from the shared list at the end, whatever the language. A language code with no table
     * here, or an id missing from the chosen table, gives "" unless the id is 12 to 19.
     */
    public static String getText(int m) {
        // The code is taken from Assets.language at the moment of the call and never stored here,
        // so a change to that field shows in the very next lookup. Only the codes 0, 2, 4, 5 and 6
        // have a case below. Any other value, such as 1, 3 or -1, matches nothing and skips every
        // table, so getText(4) then returns "" while getText(13) still returns "Polski".
        switch (Assets.language) {
            // English table. Its code lines up with the shared list at 12 plus the code: code 0
            // pairs with id 12, "English", and the same sum holds for the other tables. Code 2
            // pairs with 14 "Deutsch", 4 with 16 "Italiano", 5 with 17 "Francais" and 6 with 18
            // "Español". By that sum the ids 13, 15 and 19 would fall at codes 1, 3 and 7, and
            // none of those codes has a table here.
            case 0: // English
                // Every case in this inner switch returns, so no id ever falls into the next id's
                // text. An id with no case here, like 12 or 287, leaves the inner switch without
                // returning and reaches the break at its end, which routes it on to the shared
                // list.
                switch (m) {
                // Ids 0 to 11 are short menu and option labels: 0 and 1 are worded as yes/no
                // questions, 2 to 8 as main-menu entries and 9 to 11 as option names. There is no
                // case for 12 to 19 in this table, which is why those ids reach the shared list
                // rather than returning English text.
                case 0:
                    return "Enable Sound?";
                // Quitting uses two ids: 8 is the Quit entry and 1 is the question that confirms
                // it. The question about saving before leaving is a third id, 123, so each of the
                // three can be worded on its own in every table.
                case 1:
                    return "Quit the game?";
                case 2:
                    return "More Games";
                case 3:
                    return "Resume";
                case 4:
                    return "New Game";
                case 5:
                    return "Options";
                case 6:
                    return "Help";
                case 7:
                    return "About Game";
                case 8:
                    return "Quit";
                case 9:
                    return "Sound";
                case 10:
                    return "Volume";
                case 11:
                    return "Language";
                // Id 20 is the credits screen: one string whose lines are separated by '\n' and
                // whose blocks are separated by "\n\n". Cut with split(text, '\n'), each blank
                // line between blocks comes back as an empty string, because split emits the text
                // between two adjacent delimiters even when there is none. For example, "A\n\nB"
                // gives "A", "" and "B", so drawing one row per piece keeps the gaps.
                case 20:
                    return "Animal Tycoon 2\n\u00a92011 Bluefield Publishing. All rights reserved.\n\nDevelopper: Greenhill Studio\nPublisher: Bluefield Publishing\nVersion number: 1.0\nSupport address: support@publisher.example\n\n\nBLUEFIELD PUBLISHING\n\nCEO\nJordan Vale\n\nHEAD OF SALES\nSam Keller\n\nPRODUCTION DIRECTION\nRobin Hale\n\nEXECUTIVE PRODUCER\nCasey Dunn\n\nMARKETING DIRECTOR\nTaylor Reed\n\nSALES OEM\nJamie Frost\n\nSALES SOUTH EUROPE\nMorgan Lake\n\nSALES NORTH AMERICA\nDrew Palmer\n\nSALES UK\nRiley Brooks\n\nFor more information, please visit:\nSite web: http://www.publisher.example\nTwitter: http://twitter.com/examplepublisher\nFacebook: www.facebook.com/examplepublisher\n\nTHANK YOU FOR PLAYING !!!";
                // Ids 21 to 24 label movement between screens. 21 names the main menu, 22 and 23
                // read as a Continue/Cancel pair for confirmation prompts, and 24 combines leaving
                // with the main-menu destination of 21.
                case 21:
                    return "Main Menu";
                case 22:
                    return "Continue";
                case 23:
                    return "Cancel";
                case 24:
                    return "Quit to Main Menu";
                // Ids 25 to 28 form two heading/body pairs for the help screen: 25 heads the key
                // and touch guidance in 26, and 27 heads the aim of play in 28. In both pairs the
                // body id is the heading id plus 1.
                case 25:
                    return "Controls";
                // Text 26 names the keys 2, 4, 6, 8 and 5 by their digits. Like the other long
                // bodies it holds no '\n', so any wrapping has to happen where it is drawn, for
                // example by cutting it at spaces with split(text, ' ') and refilling lines word
                // by word.
                case 26:
                    return "If your device has a touch screen then use it to interact. If not use left, right, up, down, fire and soft keys. Alternatively you can use 2, 4, 6, 8 keys to navigate and 5 to execute";
                case 27:
                    return "Goal";
                case 28:
                    return "Your goal is to complete each mission by taking care of your animals and visitors. Make sure to keep both of them happy by decorating your zoo, keeping it clean and providing a suitable environment for your animals.";
                // Ids 29 to 33 name the five constructions, and 34 to 38 describe them in the same
                // order, so each description sits at its name plus 5. Road at 29 goes with 34, Ice
                // Cream Shop at 30 with 35, and Restroom at 33 with 38.
                case 29:
                    return "Road";
                case 30:
                    return "Ice Cream Shop";
                case 31:
                    return "French Fries Shop";
                case 32:
                    return "Burger Store";
                case 33:
                    return "Restroom";
                case 34:
                    return "Let-s your visitors move around.";
                case 35:
                    return "Perfect for hot days.";
                case 36:
                    return "Crispy and Spicy.";
                case 37:
                    return "Better than Ronalds.";
                case 38:
                    return "If you have had too much apple juice.";
                // From 39 to 50 the ids alternate between a habitat name and its description, name
                // first. That gives six pairs where description = name + 1: Polar 39 with 40,
                // Desert 41 with 42, and so on up to Jungle 49 with 50. This layout differs from
                // the constructions just above, whose descriptions trail their names by 5.
                case 39:
                    return "Polar";
                case 40:
                    return "Really cold. Only Polar animals can live here.";
                case 41:
                    return "Desert";
                case 42:
                    return "For desert animals who like it hot and dry.";
                case 43:
                    return "Swamp";
                case 44:
                    return "Full of mud. Amphibians feel at home here.";
                case 45:
                    return "Plain Lands";
                case 46:
                    return "Good for African animals.";
                case 47:
                    return "Mountain";
                case 48:
                    return "With a lot of stones for highland animals.";
                case 49:
                    return "Jungle";
                case 50:
                    return "Good for animals which love it hot and wet.";
                // Ids 51 to 90 repeat the name-then-description layout for twenty animals.
                // Counting animals from 0, animal k has its name at 51 + 2k and its text at 52 +
                // 2k. For k = 4 that gives Lion at 59 and its line at 60; for k = 19 it gives
                // Horse at 89 and its text at 90, the end of the block.
                case 51:
                    return "Snow Leopard";
                case 52:
                    return "Hides in the snow";
                case 53:
                    return "Penguin";
                case 54:
                    return "Wears a chic suit and cannot fly.";
                case 55:
                    return "Polar Bear";
                case 56:
                    return "Looks like a grizzly, but white.";
                case 57:
                    return "Seal";
                case 58:
                    return "Clapping all the time";
                case 59:
                    return "Lion";
                case 60:
                    return "RAWWR!";
                case 61:
                    return "Elephant";
                case 62:
                    return "Scared of mice.";
                case 63:
                    return "Giraffe";
                case 64:
                    return "Tries to hide with camouflage.";
                case 65:
                    return "Rhinoceros";
                case 66:
                    return "The last unicorn.";
                case 67:
                    return "Camel";
                case 68:
                    return "Got water in his back.";
                case 69:
                    return "Gorilla";
                case 70:
                    return "The animalistic bodybuilder.";
                case 71:
                    return "Grizzly Bear";
                case 72:
                    return "Loves honey.";
                case 73:
                    return "Crocodile";
                case 74:
                    return "Swallowed a clock.";
                case 75:
                    return "Bengal Tiger";
                case 76:
                    return "Like the normal tiger, but speaks Chinese.";
                case 77:
                    return "Zebra";
                case 78:
                    return "Wants to go to Madagascar.";
                case 79:
                    return "Jaguar";
                case 80:
                    return "Holds the zoo speed record.";
                case 81:
                    return "Panda";
                case 82:
                    return "Cannot decide, if black or white.";
                case 83:
                    return "Kangaroo";
                case 84:
                    return "Loves to jump and box.";
                case 85:
                    return "Gazelle";
                case 86:
                    return "The African goat.";
                case 87:
                    return "Flamingo";
                case 88:
                    return "Can stay on just one leg.";
                case 89:
                    return "Horse";
                case 90:
                    return "Got a lot of luck because of four horseshoes.";
                // Ids 91 to 96 cover three staff roles, each a name at an odd id followed by its
                // duty text: keeper 91/92, cleaner 93/94 and green keeper 95/96. Tutorial text 234
                // describes the same three roles in prose, so the roles are named in two separate
                // places.
                case 91:
                    return "Animal Keeper";
                case 92:
                    return "Takes care that all animals are happy.";
                case 93:
                    return "Cleaner";
                case 94:
                    return "Keeps your zoo clean.";
                case 95:
                    return "Green Keeper";
                case 96:
                    return "Waters all your trees and bushes.";
                // Ids 97 to 110 list seven plants and decorations, again with the name at the odd
                // id and the description at the next even one, from Big Tree at 97/98 to Flower at
                // 109/110. Tutorial steps 222 and 223 refer to the Big Tree by name.
                case 97:
                    return "Big Tree";
                case 98:
                    return "Good to hide behind it.";
                case 99:
                    return "Small Bush";
                case 100:
                    return "Small, nice and pretty.";
                case 101:
                    return "Big Palm";
                case 102:
                    return "Brings some Caribbean flair to your zoo.";
                case 103:
                    return "Small Palm";
                case 104:
                    return "Do you like coconuts?";
                case 105:
                    return "Small Plant";
                case 106:
                    return "Pretty, but small improvement.";
                case 107:
                    return "Animal Shaped Plant";
                case 108:
                    return "Looks like a rhino.";
                case 109:
                    return "Flower";
                case 110:
                    return "Expensive improvement, but your visitors will love it!";
                // Ids 111 to 118 label action-menu entries. Tutorial steps quote several of them
                // in English between single quotes: 202 names 'Buy Enclosures' (112), 207 and 216
                // name 'Buy Constructions' (111), 221 names 'Buy Trees and Decorations' (113), 225
                // 'Buy Animals' (114) and 233 'Hire Employees' (115). The quoted wording and the
                // label are separate literals, so they agree only while both are edited together.
                case 111:
                    return "Buy Constructions";
                case 112:
                    return "Buy Enclosures";
                case 113:
                    return "Buy Trees and Decorations";
                case 114:
                    return "Buy Animals";
                case 115:
                    return "Hire Employees";
                case 116:
                    return "Sell Constructions";
                // 117 and 118 are the singular and plural form of the same sell action. Having two
                // ids lets each table inflect them differently, as the German table does with its
                // pair.
                case 117:
                    return "Sell Animal";
                case 118:
                    return "Sell Animals";
                case 119:
                    return "My Zoo";
                // Ids 119 to 123 belong to the right-hand menu, according to tutorial steps 228,
                // 229, 236 and 237, which send the player there for 'My Zoo' and 'Save'. 121 asks
                // before saving, while 122 and 123 are the save-and-leave entry and its question.
                case 120:
                    return "Save";
                case 121:
                    return "Save game?";
                case 122:
                    return "Save and exit";
                case 123:
                    return "Save game before exit?";
                // Ids 124 to 141 are short headings and field labels for lists and statistics. 132
                // and 133 write a rate with a slash: amount per visitor and per day.
                case 124:
                    return "Animals";
                case 125:
                    return "Price";
                case 126:
                    return "Zoo fame";
                case 127:
                    return "Maintenance";
                case 128:
                    return "Coin";
                case 129:
                    return "Trash";
                // 130 labels the entrance fee. The same fee is what tutorial step 230 asks the
                // player to set, what objective 269 fixes at $15 and what complaint 282 reports as
                // too high, so four ids speak about one setting.
                case 130:
                    return "Entrance Fee";
                case 131:
                    return "Constructions";
                case 132:
                    return "Income/visitor";
                case 133:
                    return "Upkeep/day";
                case 134:
                    return "Trees and Decorations";
                case 135:
                    return "Vegetation";
                case 136:
                    return "Employees";
                case 137:
                    return "Hire";
                case 138:
                    return "Fire";
                case 139:
                    return "Salary";
                case 140:
                    return "Hired";
                case 141:
                    return "Total costs";
                // Ids 142 to 144 contain placeholders: _NAME_ in all three, and _VALUE_ after a
                // literal '$' in 142 and 144. Filling 144 with replaceFirst(replaceFirst(text,
                // "_NAME_", "Penguin"), "_VALUE_", "40") gives "Would you like to sell Penguin for
                // $40?". The '$' is part of the text, so the value passed in should be the bare
                // number. If a placeholder is absent, replaceFirst returns the text unchanged.
                case 142:
                    return "Would you like to hire _NAME_ for $_VALUE_?";
                case 143:
                    return "Would you like to fire _NAME_?";
                case 144:
                    return "Would you like to sell _NAME_ for $_VALUE_?";
                // Ids 145 to 152 cover saving and loading. 146 and 147 are progress words, and 148
                // and 149 are actions on a stored game. 150 heads the two warnings: 151 before
                // deleting, and 152 before a new game overwrites a stored one in the same mode.
                case 145:
                    return "Enclosures";
                case 146:
                    return "Loading";
                case 147:
                    return "Saving";
                case 148:
                    return "Load";
                case 149:
                    return "Delete";
                case 150:
                    return "Warning";
                case 151:
                    return "Are you sure you want to delete saved game?";
                case 152:
                    return "There is a saved game with this game mode. If you continue the saved game will be erased. Do you want to continue?";
                case 153:
                    return "Welcome to Animal Tycoon 2";
                // Ids 153 to 157 greet the player and ask for a name. 154 and 155 hold _NAME_, the
                // first for a new player and the second for a returning one.
                // replaceFirst(getText(154), "_NAME_", name) yields the greeting, and since each
                // text holds only one placeholder a single call fills it.
                case 154:
                    return "Welcome _NAME_!";
                case 155:
                    return "Welcome back _NAME_!";
                case 156:
                    return "Please enter your name";
                case 157:
                    return "Enter name";
                // Ids 158 to 163 are for choosing a mode: 158 heads the list and 159 prompts. 160,
                // 161 and 163 name the tutorial, campaign and endless modes, with 162 the plural
                // of 161. The tutorial and endless modes are described at 190 and 191, and each
                // campaign mission at 192 to 200.
                case 158:
                    return "Game Mode";
                case 159:
                    return "Please select the game mode";
                case 160:
                    return "Tutorial";
                case 161:
                    return "Campaign";
                case 162:
                    return "Campaigns";
                case 163:
                    return "Endless Game";
                // Ids 164 to 170 label the statistics screen. 164 and 165 title history charts
                // covering ten days, 167 labels the happiness measure, and 168 to 170 label the
                // counts for today and yesterday.
                case 164:
                    return "Visitors history last 10 days";
                case 165:
                    return "Earnings history last 10 days";
                case 166:
                    return "Your mission:";
                case 167:
                    return "Visitors happiness";
                case 168:
                    return "Visitors today";
                case 169:
                    return "Earnings today";
                case 170:
                    return "Earnings yesterday";
                // Ids 171 to 173 are the three stages of a bank loan: taken when the balance goes
                // negative, repaid, or not repaid, which ends the run. 171 puts a '\n' after its
                // first sentence, so split(text, '\n') yields a headline piece and a details
                // piece.
                case 171:
                    return "Your balance is negative!\nYou got a loan from the bank. You have 3 days to pay it back.";
                case 172:
                    return "You managed to repay a loan from the bank!";
                case 173:
                    return "You failed to repay a loan from the bank. You're broke! This is the end.";
                // Ids 174 to 178 are verbs for cursor actions on the map: picking up, selling,
                // placing, building and demolishing, each a single word in this table.
                case 174:
                    return "Pick up";
                case 175:
                    return "Sell";
                case 176:
                    return "Place";
                case 177:
                    return "Build";
                case 178:
                    return "Demolish";
                // 179 announces that the zoo has opened. 180 is a heading whose wording refers to
                // the habitats named at 39 to 49.
                case 179:
                    return "Congratulations! Now your zoo is open and visitors will come soon!";
                case 180:
                    return "Suitable enclosures";
                // Ids 181 to 189 are the nine campaign mission titles, and their goals follow at
                // 192 to 200 in the same order. Mission k, counted from 0, has title 181 + k and
                // goal 192 + k. For k = 0 that pairs 181 with 192, the mission with two enclosures
                // and four animals; for k = 8 it pairs 189 with 200, earning a million.
                case 181:
                    return "Getting Started";
                case 182:
                    return "Fast Food Promotion";
                case 183:
                    return "New Attractions";
                case 184:
                    return "Employer for Beginners";
                case 185:
                    return "Counting the visitors";
                case 186:
                    return "A Child's paradise";
                case 187:
                    return "The most popular in the country";
                case 188:
                    return "The right price";
                case 189:
                    return "Becoming Rich";
                // 190 and 191 describe the tutorial and endless modes named at 160 and 163. They
                // sit between the mission titles and the mission goals, so the goals begin at 192.
                case 190:
                    return "Find yourself in a guided tutorial that explains the most essential game basics.";
                case 191:
                    return "This game mode is not limited to any conditions as long as you don't run out of money.";
                // Mission goals 192 to 200 state their targets as figures inside the text, such as
                // $500, 2000 and 5000 visitors, 12,000 fame and $15. These figures are plain
                // characters that nothing here reads back. The same figures reappear in the short
                // objectives at 247 to 271, each in a separate literal.
                case 192:
                    return "Build at least 2 different enclosures, buy at least 4 animals and get a daily income of at least $500 keeping your balance positive.";
                case 193:
                    return "Build a Burger Store, French Fries store, get at least 2000 visitors per day and keep your balance positive.";
                case 194:
                    return "Build a Mountain Enclosure with Gorilla, Plain Lands enclosure with Elephant, Desert enclosure with Kangaroo and keep your balance positive.";
                case 195:
                    return "Have at least 10 animals, 10 employees and keep your balance positive.";
                case 196:
                    return "Reach a total of 5000 visitors per day and keep your balance positive.";
                case 197:
                    return "Have one animal of each kind and keep your balance positive.";
                case 198:
                    return "Reach a Zoo fame of 12,000 and keep your balance positive.";
                case 199:
                    return "Keep your visitors at least 90% happy, raise the entrance to $15 and keep your balance positive.";
                case 200:
                    return "Earn a total of one Million Dollar";
                // Ids 201 to 238 are tutorial steps in reading order. Most send the player to open
                // a menu, pick an entry, or click an area marked in green. Placing an enclosure or
                // a road takes two clicks, so those steps come in pairs: 204/205, 209/210 and
                // 218/219, where the second of each pair names the next green area.
                case 201:
                    return "First of all a zoo needs animals which live in different environments. Let's build a Polar enclosure first. Please click on the left action menu button on the bottom left side of the screen...";
                case 202:
                    return "This is the action menu from where you can buy constructions, animals and manage your zoo. Now please find and click on the 'Buy Enclosures' button...";
                case 203:
                    return "Here you can buy enclosures for animals. Now please select the Polar enclosure...";
                case 204:
                    return "Now you can build your first enclosure. I have marked for you the area where we are going to place it. Move the cursor to the green area and click on it...";
                case 205:
                    return "Now move the cursor to the next green area which I have marked for you and click on it in order to fill entire gray area with your new enclosure...";
                // 206 states the rule that every enclosure or building must be connected by road
                // to the entrance, and 215 repeats it after the shop is placed. Steps 216 to 219
                // then retrace road steps 207 to 210. 218 is word for word the same as 209 in
                // English, yet it keeps its own id, so another table can word it differently.
                case 206:
                    return "Now you have to know that every enclosure or building you place must be connected with the road and with the zoo entrance so the visitors can reach them. So let's build the road. Please open the left action menu again...";
                case 207:
                    return "Let's build a road. Please find and click on the 'Buy Constructions' button...";
                case 208:
                    return "Here you can buy constructions. Now please select the Road...";
                case 209:
                    return "Now you can build the road. I have marked for you the area where we are going to place it. Move the cursor to the green area and click on it...";
                case 210:
                    return "Now move the cursor to the next green area which I have marked for you and click on it in order to fill entire gray area with your new road...";
                case 211:
                    return "What would be a zoo without additional attractions? Visitors have the needs which you have to fulfill. Let's build some other construction. Please open the left action menu again...";
                case 212:
                    return "Let's build an Ice Cream Shop. Please find and click on the 'Buy Constructions' button...";
                case 213:
                    return "Please select the Ice Cream Shop...";
                case 214:
                    return "Now let's place this building. I have marked for you the area where we are going to place it. Move the cursor to the green area and click on it...";
                case 215:
                    return "Now as I said before every building you place must be connected with the road. So let's connect it with the road. Please open the left action menu again...";
                case 216:
                    return "Let's build the road. Please find and click on the 'Buy Constructions' button...";
                case 217:
                    return "Now please select the Road...";
                case 218:
                    return "Now you can build the road. I have marked for you the area where we are going to place it. Move the cursor to the green area and click on it...";
                case 219:
                    return "Now move the cursor to the next green area which I have marked for you and click on it in order to fill entire selected area with your new road...";
                case 220:
                    return "To make your visitors feel better you should take care of the vegetation. Please open the left action menu again...";
                case 221:
                    return "Let's plant a tree. Please find and click on the 'Buy Trees and Decorations' button...";
                case 222:
                    return "Here you can buy trees and decorations. Now please select the Big Tree...";
                case 223:
                    return "Now let's plant this tree. I have marked for you the area where we are going to plant it. Move the cursor to the green area and click on it...";
                // 224 closes the building part of the tutorial and opens the animal part, 225 to
                // 227. That part ends with placing the Penguin named at 53 inside an enclosure,
                // after 203 had the player choose the Polar habitat of 39.
                case 224:
                    return "Now you know how to place constructions and plant trees. It is time to buy your first animal! Please open the left action menu again...";
                case 225:
                    return "Let's buy an animal. Please find and click on the 'Buy Animals' button...";
                case 226:
                    return "Here you can buy animals. Now please select the Penguin...";
                case 227:
                    return "Now place the animal inside enclosure...";
                case 228:
                    return "Now your zoo is open and visitors will come! Let's set up the entrance fee. Please open the right action menu on the bottom right side of the screen...";
                case 229:
                    return "Let's set up the entrance fee. Please find and click on the 'My Zoo' button...";
                // 230 asks for a fee of $2, and 231 follows with the reminder that visitors must
                // be happy to accept higher fees. That links the tutorial to objective 269 and
                // complaint 282.
                case 230:
                    return "Here you can check your zoo statistics and change the entrance fee. Remember the higher the fee the more visitors' needs you have to fulfill. Now change the fee to $2";
                case 231:
                    return "Remember that visitors must be happy to accept higher fees!";
                // Steps 232 to 235 introduce hiring. 234 explains the three roles whose names sit
                // at 91, 93 and 95, and 235 closes with the reminder to hire enough of them.
                case 232:
                    return "In order to keep the visitors happy and increase your income you have to take care of the animals, plants and keep the zoo clean. To do this you need to hire employees. Please open the left action menu again...";
                case 233:
                    return "Let's hire an employee. Please find and click on the 'Hire Employees' button...";
                case 234:
                    return "Here you can hire employees. Animal keepers will take care of your animals, green keepers will take care of the plants and decorations and cleaners will keep your zoo clean. Now please hire any employee you want...";
                case 235:
                    return "Remember to watch your animals, plants and visitors and hire enough employees to make them all happy and healthy!";
                // 236 and 237 teach saving through the right menu. 238 ends the tutorial by
                // pointing to the campaign mode named at 161.
                case 236:
                    return "There is one more important thing. You should remember to save the game from time to time in order to not lose your efforts. Let's do it now. Please open the right action menu again...";
                case 237:
                    return "Let's save the game. Please find and click on the 'Save' button...";
                case 238:
                    return "Now you know everything you need about the Zoo! You are ready to start a campaign mode. Good luck!";
                // 239 and 240 are short verdicts after a tutorial action: one for the expected
                // action, and one that asks for a retry.
                case 239:
                    return "Good!";
                case 240:
                    return "No! Let's try again...";
                // Ids 241 to 246 open or close a mode. 241/242 welcome a new or returning tutorial
                // player, and 243/244 do the same for a campaign, ending with ':' so the mission
                // text can follow. 245/246 congratulate on finishing one campaign or all of them;
                // they start with "Congratulations!\n", so a split on '\n' gives that word as its
                // own first line.
                case 241:
                    return "Welcome to Animal Tycoon 2! Let's get you started in a quick tutorial...";
                case 242:
                    return "Welcome back to Animal Tycoon 2 Tutorial! Let's continue...";
                case 243:
                    return "Welcome to Animal Tycoon 2 Campaign! Here is your mission:";
                case 244:
                    return "Welcome back to Animal Tycoon 2 Campaign! This is your current mission:";
                case 245:
                    return "Congratulations!\nCampaign complete! Now you can play next campaign mode.";
                case 246:
                    return "Congratulations!\nYou have completed all campaigns! Now build an even bigger zoo in the endless mode!";
                // Ids 247 to 271 are the goals broken into checklist lines, grouped by mission in
                // title order. The first three missions get four lines each (247–250, 251–254,
                // 255–258), the fourth gets three (259–261), and the fifth to seventh get two each
                // (262–263, 264–265, 266–267). The eighth gets three (268–270) and the last gets
                // one (271), 25 lines in all.
                case 247:
                    return "2 different enclosures";
                case 248:
                    return "4 animals";
                case 249:
                    return "Daily income of $500";
                // "Positive balance" appears as its own id in eight of the nine groups: 250, 254,
                // 258, 261, 263, 265, 267 and 270. Only the last mission's group, at 271, has no
                // such line. Each copy is a separate case, so a table may word them differently,
                // though in this table all eight are identical.
                case 250:
                    return "Positive balance";
                case 251:
                    return "Burger store";
                case 252:
                    return "French Fries store";
                case 253:
                    return "2000 visitors per day";
                case 254:
                    return "Positive balance";
                case 255:
                    return "Mountain Enclosure with Gorilla";
                case 256:
                    return "Plain Lands enclosure with Elephant";
                case 257:
                    return "Desert enclosure with Kangaroo";
                case 258:
                    return "Positive balance";
                case 259:
                    return "10 animals";
                case 260:
                    return "10 employees";
                case 261:
                    return "Positive balance";
                case 262:
                    return "5000 visitors per day";
                case 263:
                    return "Positive balance";
                case 264:
                    return "One animal of each kind";
                case 265:
                    return "Positive balance";
                // 266 writes the figure as 12,000 with a comma, as goal 198 does in this table.
                // Nothing parses these figures, so the separator is purely textual.
                case 266:
                    return "Zoo fame of 12,000";
                case 267:
                    return "Positive balance";
                case 268:
                    return "Visitors 90% happy";
                case 269:
                    return "Entrance fee $15";
                case 270:
                    return "Positive balance";
                case 271:
                    return "One Million Dollar";
                // 272 heads the mission panel, and 273 and 274 head its two lists: goals met and
                // goals still open. Both end with ':', so the checklist lines from 247 to 271 can
                // follow them.
                case 272:
                    return "Mission";
                case 273:
                    return "Objectives fulfilled:";
                case 274:
                    return "Objectives not met:";
                // 275 heads the complaints list, and 276 to 285 are the ten complaints. They cover
                // garbage, vegetation, each of the four shop types named at 30 to 33, the entrance
                // fee, and three animal problems.
                case 275:
                    return "Complaints";
                case 276:
                    return "Lot of garbage";
                case 277:
                    return "Low vegetation";
                // The four shop complaints run fries, burger, ice cream, restroom, which is not
                // the order of the shop names at 30 to 33. So complaint id minus shop id is not
                // constant: 278 pairs with 31, but 280 pairs with 30.
                case 278:
                    return "Not enough French Fries Shops";
                case 279:
                    return "Not enough Burger stores";
                case 280:
                    return "Not enough Ice Cream shops";
                case 281:
                    return "Not enough Restrooms";
                case 282:
                    return "Entrance fee too high";
                case 283:
                    return "Scared animals";
                // 283 to 285 name animal problems. 284 refers to the habitat rules given in the
                // descriptions at 40 to 50.
                case 284:
                    return "Animals inside wrong enclosures";
                case 285:
                    return "Hungry animals";
                // 286 ends with ':' and is the highest id in the table. Any id above 286 gets ""
                // from the final return, because no table and no shared entry covers it.
                case 286:
                    return "Visit:";
                }
                // Without this break, control would run on into case 2 and look the same id up in
                // the German table. With it, an id absent here goes straight to the shared list.
                // The break after each later table does the same.
                break;
            case 2: // Deutsch
                // This inner switch is independent of the English one. An id missing here cannot
                // borrow the English text, since the break below skips every other table and leads
                // only to the shared list.
                switch (m) {
                case 0:
                    return "Ton einschalten?";
                case 1:
                    return "Spiel beenden?";
                case 2:
                    return "Mehr Spiele";
                case 3:
                    return "Fortfahren";
                case 4:
                    return "Neues Spiel";
                case 5:
                    return "Optionen";
                case 6:
                    return "Hilfe";
                case 7:
                    return "Impressum";
                case 8:
                    return "Beenden";
                case 9:
                    return "Sound";
                case 10:
                    return "Lautst\u00e4rke";
                case 11:
                    return "Sprache";
                // Id 20 in this table holds the credits in English wording, with the same '\n'
                // layout as the English id 20, so splitting it on '\n' yields the same sequence of
                // lines and blank pieces.
                case 20:
                    return "Animal Tycoon 2\n\u00a92011 Bluefield Publishing. All rights reserved.\n\nDevelopper: Greenhill Studio\nPublisher: Bluefield Publishing\nVersion number: 1.0\nSupport address: support@publisher.example\n\n\nBLUEFIELD PUBLISHING\n\nCEO\nJordan Vale\n\nHEAD OF SALES\nSam Keller\n\nPRODUCTION DIRECTION\nRobin Hale\n\nEXECUTIVE PRODUCER\nCasey Dunn\n\nMARKETING DIRECTOR\nTaylor Reed\n\nSALES OEM\nJamie Frost\n\nSALES SOUTH EUROPE\nMorgan Lake\n\nSALES NORTH AMERICA\nDrew Palmer\n\nSALES UK\nRiley Brooks\n\nFor more information, please visit:\nSite web: http://www.publisher.example\nTwitter: http://twitter.com/examplepublisher\nFacebook: www.facebook.com/examplepublisher\n\nTHANK YOU FOR PLAYING !!!";
                case 21:
                    return "Hauptmenu";
                case 22:
                    return "Fortfahren";
                case 23:
                    return "Abbrechen";
                case 24:
                    return "Zur\u00fcck zum Hauptmenu";
                case 25:
                    return "Steuerung";
                case 26:
                    return "Wenn dein Handy ein Touchscreen hat, benutze diese, um zu interagieren. Ansonsten kannst du die Pfeiltasten bzw. 2, 4, 6, 8 benutzen und die 5 zum best\u00e4tigen";
                case 27:
                    return "Ziel";
                case 28:
                    return "Dein Ziel in Animal Tycoon 2 h\u00e4ngt von der jeweiligen Mission ab. Erf\u00fclle diese, halte deine Tiere und Besucher bei Laune, dekoriere deinen Zoo und pass auf, dass du nicht ins Minus rutschst.";
                case 29:
                    return "Stra\u00dfe";
                case 30:
                    return "Eiscaf\u00e9";
                case 31:
                    return "Pommesbude";
                case 32:
                    return "Burger Imbiss";
                case 33:
                    return "Toilette";
                case 34:
                    return "Braucht man zum angenehmen Umherschlendern";
                case 35:
                    return "Super f\u00fcr hei\u00dfe Tage";
                case 36:
                    return "Hei\u00df und fettig";
                case 37:
                    return "Besser als der Clown";
                case 38:
                    return "Wenn man mal f\u00fcr kleine K\u00f6nigstiger muss";
                case 39:
                    return "Eislandschaft";
                case 40:
                    return "Echt cool. Bestens f\u00fcr Schneeliebhaber";
                case 41:
                    return "W\u00fcste";
                case 42:
                    return "F\u00fcr Tiere, die es hei\u00df und trocken m\u00f6gen";
                case 43:
                    return "Sumpf";
                case 44:
                    return "Schlamm \u00fcberall. Amphibien m\u00f6gen es hier.";
                case 45:
                    return "Flachland";
                case 46:
                    return "Gut f\u00fcr afrikanische Exoten";
                case 47:
                    return "Berglandschaft";
                case 48:
                    return "F\u00fcr die Bergsteiger-Tiere";
                case 49:
                    return "Dschungel";
                case 50:
                    return "F\u00fcr Liebhaber von feuchter Hitze";
                case 51:
                    return "Schneeleopard";
                case 52:
                    return "Versteckt sich im Schnee";
                case 53:
                    return "Pinguin";
                case 54:
                    return "Tr\u00e4gt einen schicken Anzug";
                case 55:
                    return "Eisb\u00e4r";
                case 56:
                    return "Wie ein Braunb\u00e4r, aber wei\u00df!";
                case 57:
                    return "Robbe";
                case 58:
                    return "Klatscht die ganze Zeit";
                case 59:
                    return "L\u00f6we";
                case 60:
                    return "RAWWR!";
                case 61:
                    return "Elefant";
                case 62:
                    return "Hat Angst vor M\u00e4usen";
                case 63:
                    return "Giraffe";
                case 64:
                    return "Versucht sich mit Tarnfarben zu verstecken";
                case 65:
                    return "Nashorn";
                case 66:
                    return "Das letzte Einhorn";
                case 67:
                    return "Kamel";
                case 68:
                    return "Ein oder zwei H\u00f6cker?";
                case 69:
                    return "Gorilla";
                case 70:
                    return "Der tierische Bodybuilder";
                case 71:
                    return "Grizzly B\u00e4r";
                case 72:
                    return "Mag Honig";
                case 73:
                    return "Krokodil";
                case 74:
                    return "Hat eine Uhr verschluckt";
                case 75:
                    return "Bengalischer Tiger";
                case 76:
                    return "Wie der normale Tiger, aber spricht Chinesisch";
                case 77:
                    return "Zebra";
                case 78:
                    return "Will nach Madagaskar";
                case 79:
                    return "Jaguar";
                case 80:
                    return "H\u00e4lt den Sprint-Rekord";
                case 81:
                    return "Panda";
                case 82:
                    return "Kann sich nicht zwischen schwarz und wei\u00df entscheiden";
                case 83:
                    return "K\u00e4nguru";
                case 84:
                    return "Springt und boxt gern";
                case 85:
                    return "Gazelle";
                case 86:
                    return "Die afrikanische Ziege";
                case 87:
                    return "Flamingo";
                case 88:
                    return "Hat manchmal nur ein Bein";
                case 89:
                    return "Pferd";
                case 90:
                    return "Hat vier Hufeisen, der gl\u00fcckliche";
                case 91:
                    return "Tierpfleger";
                case 92:
                    return "Passt auf, dass alle Tiere gl\u00fccklich sind";
                case 93:
                    return "Reinigungskraft";
                case 94:
                    return "H\u00e4lt den Zoo blitzblank";
                case 95:
                    return "G\u00e4rtner";
                case 96:
                    return "Gie\u00dft Blumen und B\u00e4ume";
                case 97:
                    return "Gro\u00dfer Baum";
                case 98:
                    return "Gut, um sich dahinter zu verstecken";
                case 99:
                    return "Kleiner Busch";
                case 100:
                    return "Klein, schick und h\u00fcbsch";
                case 101:
                    return "Gro\u00dfe Palme";
                case 102:
                    return "F\u00fcr den Karibik-Flair";
                case 103:
                    return "Kleine Palme";
                case 104:
                    return "Magst du Kokosn\u00fcsse?";
                case 105:
                    return "Kleine Pflanze";
                case 106:
                    return "H\u00fcbsch und handlich";
                case 107:
                    return "Tier-Pflanze";
                case 108:
                    return "Sieht aus, wie ein Nashorn";
                case 109:
                    return "Blume";
                case 110:
                    return "Kostet etwas mehr, doch bringt auch mehr";
                case 111:
                    return "Geb\u00e4ude bauen";
                case 112:
                    return "Gehege bauen";
                case 113:
                    return "B\u00e4ume und Pflanzen kaufen";
                case 114:
                    return "Tiere kaufen";
                case 115:
                    return "Mitarbeiter anstellen";
                case 116:
                    return "Geb\u00e4ude verkaufen";
                case 117:
                    return "Tier verkaufen";
                case 118:
                    return "Tiere verkaufen";
                case 119:
                    return "Mein Zoo";
                case 120:
                    return "Speichern";
                case 121:
                    return "Spiel speichern?";
                case 122:
                    return "Speichern und beenden";
                case 123:
                    return "Spiel speichern?";
                case 124:
                    return "Tiere kaufen";
                case 125:
                    return "Preis";
                case 126:
                    return "Beliebtheit";
                case 127:
                    return "Monatliche Kosten";
                case 128:
                    return "M\u00fcnze";
                case 129:
                    return "M\u00fcll";
                case 130:
                    return "Eintrittspreis";
                case 131:
                    return "Geb\u00e4ude";
                case 132:
                    return "Einkommen/Besucher";
                case 133:
                    return "Gewinn/Tag";
                case 134:
                    return "B\u00e4ume und Dekoration";
                case 135:
                    return "Vegetation";
                case 136:
                    return "Angestellte";
                case 137:
                    return "Anstellen";
                case 138:
                    return "Feuern";
                case 139:
                    return "Gehalt";
                case 140:
                    return "Angestellt";
                case 141:
                    return "Kosten";
                // The placeholders keep the English spelling inside the German sentence, so the
                // same replaceFirst calls with "_NAME_" and "_VALUE_" fill them whatever the
                // language. A placeholder spelled any other way would not match, and replaceFirst
                // would return the text unchanged.
                case 142:
                    return "Willst du _NAME_ f\u00fcr $_VALUE_ anstellen?";
                case 143:
                    return "Willst du _NAME_ feuern?";
                case 144:
                    return "Willst du _NAME_ f\u00fcr $_VALUE_ verkaufen?";
                case 145:
                    return "Gehege";
                case 146:
                    return "L\u00e4dt";
                case 147:
                    return "Speichert";
                case 148:
                    return "Laden";
                case 149:
                    return "L\u00f6schen";
                case 150:
                    return "Warnung";
                case 151:
                    return "Willst du das gespeicherte Spiel wirklich l\u00f6schen?";
                case 152:
                    return "Es existiert ein gespeichertes Spiel in diesem Spielmodus. Wenn du neu anf\u00e4ngst, wird der alte Spielstand gel\u00f6scht. Fortfahren?";
                case 153:
                    return "Willkommen in Animal Tycoon 2";
                case 154:
                    return "Willkommen, _NAME_!";
                case 155:
                    return "Willkommen zur\u00fcck, _NAME_!";
                case 156:
                    return "Bitte Namen eingeben";
                case 157:
                    return "Namen eingeben";
                case 158:
                    return "Spielmodus";
                case 159:
                    return "Bitte Spielmodus ausw\u00e4hlen";
                case 160:
                    return "Tutorial";
                case 161:
                    return "Kampagne";
                case 162:
                    return "Kampagnen";
                case 163:
                    return "Endlosspiel";
                case 164:
                    return "Besucher in den letzten 10 Tagen";
                case 165:
                    return "Einkommen in den letzten 10 Tagen";
                case 166:
                    return "Deine Aufgabe:";
                case 167:
                    return "Fr\u00f6hlichkeit der Besucher";
                case 168:
                    return "Besucher heute";
                case 169:
                    return "Einkommen heute";
                case 170:
                    return "Einkommen gestern";
                // As in the English 171, this text puts '\n' after its first sentence, so split on
                // '\n' yields two pieces.
                case 171:
                    return "Dein Konto ist im Minus!\nZahle den Kredit von der Bank innerhalb von 3 Tagen zur\u00fcck.";
                case 172:
                    return "Dein Kredit wurde zur\u00fcckgezahlt!";
                case 173:
                    return "Du konntest den Kredit nicht ausgleichen. Die Bank pf\u00e4ndet deinen Zoo.";
                case 174:
                    return "Aufheben";
                case 175:
                    return "Verkaufen";
                case 176:
                    return "Platzieren";
                case 177:
                    return "Bauen";
                case 178:
                    return "Abrei\u00dfen";
                case 179:
                    return "Herzlichen Gl\u00fcckwunsch! Dein Zoo ist nun offen und Besucher k\u00f6nnen kommen!";
                case 180:
                    return "Passende Gehege";
                case 181:
                    return "Der Anfang";
                case 182:
                    return "Fast Food Fan";
                case 183:
                    return "Neue Attraktionen";
                case 184:
                    return "Angestellte haben es schwer";
                case 185:
                    return "Besucher z\u00e4hlen";
                case 186:
                    return "Ein Kinderparadies";
                case 187:
                    return "Der beste in der Stadt";
                case 188:
                    return "Der richtige Preis";
                case 189:
                    return "Reich und ber\u00fchmt";
                case 190:
                    return "Im Tutorial bekommst du alle grundlegenden Dinge von Animal Tycoon 2 erkl\u00e4rt.";
                case 191:
                    return "Im Endlosspiel kannst du spielen, so lange du willst, darfst aber nicht ins Minus rutschen.";
                case 192:
                    return "Bau mindestens 2 verschiedene Gehege und setz 4 Tiere hinein. Du kannst die Mission nur abschlie\u00dfen, wenn du nicht im Minus bist.";
                case 193:
                    return "Baue einen Burger Imbiss, eine Pommesbude und erreiche 2000 t\u00e4gliche Besucher. Du kannst die Mission nur abschlie\u00dfen, wenn du nicht im Minus bist.";
                case 194:
                    return "Bau eine Berglandschaft mit Gorilla, Flachland mit einem Elefanten und eine W\u00fcstenlandschaft mit K\u00e4nguru. Du kannst die Mission nur abschlie\u00dfen, wenn du nicht im Minus bist.";
                case 195:
                    return "Besitze mindestens 10 Tiere und 10 Angestellte. Du kannst die Mission nur abschlie\u00dfen, wenn du nicht im Minus bist.";
                case 196:
                    return "Erreiche 5000 Besucher pro Tag. Du kannst die Mission nur abschlie\u00dfen, wenn du nicht im Minus bist.";
                case 197:
                    return "Besitze von jedem Tier eins. Du kannst die Mission nur abschlie\u00dfen, wenn du nicht im Minus bist.";
                case 198:
                    return "Erreiche eine Beliebtheit von 12.000. Du kannst die Mission nur abschlie\u00dfen, wenn du nicht im Minus bist.";
                case 199:
                    return "Halte die Laune deiner Besucher bei 90% mit $15 Eintrittspreis. Du kannst die Mission nur abschlie\u00dfen, wenn du nicht im Minus bist.";
                case 200:
                    return "Verdiene eine Millionen Dollar. Du kannst die Mission nur abschlie\u00dfen, wenn du nicht im Minus bist.";
                case 201:
                    return "Als erstes braucht dein Zoo Tiere, welche in verschiedenen Gehegen wohnen. Lass uns eine Schneelandschaft bauen. Klicke auf die linke Taste am unteren Bildschirm.";
                // In several tutorial steps here, menu names are quoted with \" escapes, so the
                // returned text contains plain double-quote characters where the English steps use
                // single quotes. Step 207, for example, quotes the same words as id 111 in this
                // table.
                case 202:
                    return "Hier siehst du das Baumen\u00fc, wo du Geb\u00e4ude bauen, Tiere kaufen und deinen Zoo verwalten kannst. W\u00e4hle \"Gehege kaufen\" aus.";
                case 203:
                    return "Hier kannst du Gehege kaufen. W\u00e4hle Schneelandschaft aus.";
                case 204:
                    return "Jetzt kannst du dein erstes Gehege bauen. Ich habe dir einen passenden Bereich auf der Karte markiert. Bewege den Kursor in den Gr\u00fcnen bereich und dr\u00fccke den Action Button.";
                case 205:
                    return "Nun bewege den Kursor in den anderen Gr\u00fcnen bereich und dr\u00fccke erneut.";
                case 206:
                    return "Jetzt solltest du eine Stra\u00dfe bauen, um dein Gehege mit dem Rest des Zoos zu verbinden. \u00d6ffne das Baumen\u00fc noch einmal.";
                case 207:
                    return "Klicke auf \"Geb\u00e4ude bauen\".";
                case 208:
                    return "Hier siehst du alle verf\u00fcgbaren Geb\u00e4ude sowie die Stra\u00dfe. W\u00e4hle diese aus.";
                case 209:
                    return "Klicke auf den gr\u00fcn markierten Bereich, um den ersten Endpunkt zu bestimmen.";
                case 210:
                    return "Wenn du jetzt wieder in den gr\u00fcnen Bereich klickst, legst du den zweiten Endpunkt fest und deine Stra\u00dfe wird gebaut.";
                case 211:
                    return "Was ist ein Zoo ohne Attraktionen? Besucher haben schlie\u00dflich Bed\u00fcrfnisse, die es zu erf\u00fcllen gibt. \u00d6ffne noch einmal das Baumen\u00fc.";
                case 212:
                    return "Lass uns ein Eiscaf\u00e9 bauen. Du findest es unter \"Geb\u00e4ude bauen\".";
                case 213:
                    return "W\u00e4hle das Eiscaf\u00e9 aus.";
                case 214:
                    return "Jetzt platziere das Eiscaf\u00e9 im markierten Bereich.";
                case 215:
                    return "Wie du schon wei\u00dft, muss alles mit einer Stra\u00dfe verbunden sein. \u00d6ffne noch einmal das Baumen\u00fc.";
                case 216:
                    return "W\u00e4hle \"Geb\u00e4ude bauen\" aus.";
                case 217:
                    return "W\u00e4hle eine Stra\u00dfe aus.";
                case 218:
                    return "Klicke auf den markierten Bereich, um den ersten Endpunkt festzulegen.";
                case 219:
                    return "Nun klicke erneut auf den gr\u00fcnen Bereich, um den zweiten Endpunkt festzulegen und die Stra\u00dfe zu bauen.";
                case 220:
                    return "Damit sich deine Besucher wohl f\u00fchlen, sollten wir etwas Gr\u00fcn in deinen Zoo bringen. \u00d6ffne erneut das Baumen\u00fc.";
                case 221:
                    return "Lass uns einen Baum platziere. W\u00e4hle \"B\u00e4ume und Dekoration\" aus.";
                case 222:
                    return "Hier siehst du alle verf\u00fcgbaren B\u00e4ume, Pflanzen und Dekorationen. W\u00e4hle den \"Gro\u00dfen Baum\" aus.";
                case 223:
                    return "Ich habe dir wieder den Bereich markiert, in dem du den Baum pflanzen kannst. B\u00e4ume und Dekorationen ben\u00f6tigen keine Stra\u00dfen.";
                case 224:
                    return "Jetzt haben wir schon alles n\u00f6tige gebaut. Es ist Zeit f\u00fcr ein paar niedliche Zoobewohner! \u00d6ffne erneut das Men\u00fc.";
                case 225:
                    return "Klicke auf \"Tiere kaufen\"";
                case 226:
                    return "Hier kannst du alle verf\u00fcgbaren Tiere sehen. W\u00e4hle den Pinguin aus.";
                case 227:
                    return "Nun setze den Pinguin in die Schneelandschaft.";
                case 228:
                    return "Nun wurde dein Zoo ge\u00f6ffnet und Besucher werden kommen. Lass uns schnell noch den Eintrittspreis erh\u00f6hen, um etwas mehr Geld zu verdienen. Klicke auf den rechten Knopf am unteren Bildschirmrand.";
                case 229:
                    return "W\u00e4hle \"Mein Zoo\" aus";
                case 230:
                    return "Hier kannst du deine Zoostatistik begutachten und den Eintrittspreis \u00e4ndern. Je h\u00f6her der Eintrittspreis, desto mehr wollen deine Besucher nat\u00fcrlich sehen. \u00c4ndere den Preis auf $2.";
                case 231:
                    return "Bedenke, dass deine Besucher immer gl\u00fccklich sein sollten, auch bei h\u00f6heren Preisen!";
                case 232:
                    return "Um deine Tiere gl\u00fccklich zu halten, solltest du einen Tierpfleger anstellen. \u00d6ffne das Menu unten links.";
                case 233:
                    return "W\u00e4hle \"Mitarbeiter anstellen\" aus.";
                case 234:
                    return "Hier kannst du Zoomitarbeiter anstellen und feuern. Tierpfleger halten deine Tiere bei Laune, G\u00e4rtner k\u00fcmmern sich und deine Pflanzen und Reinigungskr\u00e4fte halten den Zoo sauber. Stelle nun ein, wen du willst.";
                case 235:
                    return "Achte immer darauf, dass deine Tiere gl\u00fccklich, dein Zoo geputzt und deine Pflanzen gr\u00fcn sind.";
                case 236:
                    return "Als letztes solltest du dein Spiel noch speichern, damit dieses nicht verloren geht. Klicke auf den rechten unteren Knopf.";
                case 237:
                    return "W\u00e4hle \"Speichern\" aus.";
                case 238:
                    return "Nun kennst du alle Grundlagen von Animal Tycoon 2. Wenn du bereit bist, kannst du dieses Spiel beenden und die Kampagne anfangen. Viel Gl\u00fcck!";
                case 239:
                    return "Sehr gut!";
                case 240:
                    return "Das ging wohl daneben. Lass es uns noch einmal versuchen.";
                case 241:
                    return "Willkommen in Animal Tycoon 2. Lass mir dir einige Grunds\u00e4tze erkl\u00e4ren...";
                case 242:
                    return "Willkommen zur\u00fcck! Nun k\u00f6nnen wir das Tutorial weitermachen...";
                case 243:
                    return "Willkommen in der Animal Tycoon 2 Kampagne! Folgendes musst du hier erledigen:";
                case 244:
                    return "Willkommen zur\u00fcck in der Kampagne! Hier noch einmal deine Mission:";
                case 245:
                    return "Herzlichen Gl\u00fcckwunsch!\nDu hast diese Mission gemeistert. Die n\u00e4chste wartet schon auf dich!";
                case 246:
                    return "Herzlichen Gl\u00fcckwunsch!\nDu hast alle Missionen erfolgreich gemeistert! Wenn du willst, kannst du jetzt ein Endlosspiel spielen und einen riesigen Zoo errichten!";
                case 247:
                    return "2 verschiedene Gehege";
                case 248:
                    return "4 Tiere";
                case 249:
                    return "T\u00e4gliches Einkommen von $500";
                case 250:
                    return "Positives Konto";
                case 251:
                    return "Burger Imbiss";
                case 252:
                    return "Pommesbude";
                case 253:
                    return "2000 Besucher pro Tag";
                case 254:
                    return "Positives Konto";
                case 255:
                    return "Berglandschaft mit Gorilla";
                case 256:
                    return "Flachland mit Elefant";
                case 257:
                    return "W\u00fcste mit K\u00e4nguru";
                case 258:
                    return "Positives Konto";
                case 259:
                    return "10 Tiere";
                case 260:
                    return "10 Mitarbeiter";
                case 261:
                    return "Positives Konto";
                case 262:
                    return "5000 Besucher pro Tag";
                case 263:
                    return "Positives Konto";
                case 264:
                    return "Von jedem Tier eins";
                case 265:
                    return "Positives Konto";
                case 266:
                    return "Beliebtheit von 12.000";
                case 267:
                    return "Positives Konto";
                case 268:
                    return "90% Besucherfr\u00f6hlichkeit";
                case 269:
                    return "Eintrittspreis von $15";
                case 270:
                    return "Positives Konto";
                case 271:
                    return "Eine Millionen Dollar";
                case 272:
                    return "Aufgabe";
                case 273:
                    return "Aufgaben erf\u00fcllt:";
                case 274:
                    return "Noch nicht erf\u00fcllt:";
                case 275:
                    return "Beschwerden";
                case 276:
                    return "Zu viel M\u00fcll";
                case 277:
                    return "Zu wenig Gr\u00fcn";
                case 278:
                    return "Nicht genug Pommesbuden";
                case 279:
                    return "Nicht genug Burger Imbisse";
                case 280:
                    return "Nicht genug Eiscaf\u00e9s";
                case 281:
                    return "Nicht genug Toiletten";
                case 282:
                    return "Eintrittspreis zu hoch";
                case 283:
                    return "\u00c4ngstliche Tiere";
                case 284:
                    return "Tiere im falschen Gehege";
                case 285:
                    return "Hungrige Tiere";
                case 286:
                    return "Besuchen:";
                }
                // As in the English table, this break sends any id missing here to the shared list
                // instead of into the Italian table.
                break;
            case 4: // Italiano
                switch (m) {
                case 0:
                    return "Attivare il suono?";
                case 1:
                    return "Chiudere il gioco?";
                case 2:
                    return "Altri giochi";
                case 3:
                    return "Riprendere";
                case 4:
                    return "Nuovo Gioco";
                case 5:
                    return "Opzioni";
                case 6:
                    return "Aiuto";
                case 7:
                    return "Info sul gioco";
                case 8:
                    return "Chiudi";
                case 9:
                    return "Suono";
                case 10:
                    return "Volume";
                case 11:
                    return "Lingua";
                // Id 20 here holds the whole credits on one line with no '\n'. split(text, '\n')
                // therefore returns a one-element array with the full text, whereas the English id
                // 20 yields one piece per line.
                case 20:
                    return "Animal Tycoon 2 \u00a9 2011 Bluefield Publishing. Tutti i diritti riservati Sviluppatore: Greenhill Studio Editore: Bluefield Publishing Versione numero: 1.0 Assistenza: support@publisher.example BLUEFIELD PUBLISHING CEO Jordan Vale RESPONSABILE VENDITE Sam Keller DIRETTORE DI PRODUZIONE Robin Hale PRODUTTORE ESECUTIVO Casey Dunn DIRETTORE DI MARKETING Taylor Reed VENDITE OEM Jamie Frost VENDITE SUD EUROPA Morgan Lake VENDITE NORD AMERICA Drew Palmer VENDITE REGNO UNITO Riley Brooks Per ulteriori informazioni, visitare: Sito web: http://www.publisher.example Twitter: http://twitter. com / examplepublisher Facebook: www.facebook.com / examplepublisher GRAZIE PER GIOCARE!";
                case 21:
                    return "Menu Principale";
                case 22:
                    return "Continua";
                case 23:
                    return "Annulla";
                case 24:
                    return "Esci dal menu principale";
                case 25:
                    return "Controlli";
                case 26:
                    return "Se il dispositivo ha un touch screen usalo per interagire. Altrimenti, usa sinistra, destra, su, gi\u00f9, invia e i tasti morbidi. In alternativa puoi utilizzare i tasti 2, 4, 6, 8 per navigare e 5 per l'esecuzione";
                case 27:
                    return "Obiettivo";
                case 28:
                    return "Il tuo\u00a0obiettivo\u00a0\u00e8 quello di\u00a0completare\u00a0ogni\u00a0missione\u00a0prendendoti cura\u00a0dei tuoi animali\u00a0e dei visitatori.\u00a0Assicurati di\u00a0mantenere entrambi\u00a0felici\u00a0decorando il tuo zoo,\u00a0mantenendolo pulito\u00a0e fornendo\u00a0un ambiente adatto\u00a0per\u00a0i tuoi animali.";
                case 29:
                    return "Strada";
                case 30:
                    return "Gelateria";
                case 31:
                    return "Chioschetto delle patatine";
                case 32:
                    return "Paninoteca";
                case 33:
                    return "Toilette";
                case 34:
                    return "Lascia girare i tuoi visitatori";
                case 35:
                    return "Perfetto per giorni caldi.";
                case 36:
                    return "Croccante e Piccante";
                case 37:
                    return "Meglio di McDonald's";
                case 38:
                    return "Se\u00a0hai avuto\u00a0troppo succo\u00a0di mela.";
                case 39:
                    return "Polare";
                case 40:
                    return "Molto freddo.\u00a0Solo\u00a0gli animali\u00a0polari\u00a0possono\u00a0vivere\u00a0qui.";
                case 41:
                    return "Deserto";
                case 42:
                    return "Per\u00a0gli animali\u00a0del deserto, a cui\u00a0piacciono il\u00a0caldo\u00a0e l'asciutto.";
                case 43:
                    return "Palude";
                case 44:
                    return "Piena\u00a0di fango.\u00a0Gli anfibi qui si\u00a0sentono\u00a0a casa.";
                case 45:
                    return "Pianura";
                case 46:
                    return "Perfetto per animali africani";
                case 47:
                    return "Montagna";
                case 48:
                    return "Con un sacco\u00a0di\u00a0pietre\u00a0per\u00a0animali di altopiano.";
                case 49:
                    return "Giungla";
                case 50:
                    return "Buono\u00a0per\u00a0gli animali\u00a0che amano il\u00a0caldo e l'umido.";
                case 51:
                    return "Leopardo della neve";
                case 52:
                    return "Si nasconde nella neve";
                case 53:
                    return "Pinguino";
                case 54:
                    return "Indossa un\u00a0abito\u00a0chic\u00a0e\u00a0non pu\u00f2 volare.";
                case 55:
                    return "Orso Polare";
                case 56:
                    return "Sembra un grizzly, ma \u00e8 bianco.";
                case 57:
                    return "Foca";
                case 58:
                    return "Batte le mani\u00a0per tutto il tempo";
                case 59:
                    return "Leone";
                case 60:
                    return "RAWWR!";
                case 61:
                    return "Elefante";
                case 62:
                    return "Ha paura dei topi.";
                case 63:
                    return "Giraffa";
                case 64:
                    return "Tenta\u00a0di\u00a0nascondersi\u00a0con un\u00a0camuffamento.";
                case 65:
                    return "Rinoceronte";
                case 66:
                    return "L'ultimo unicorno.";
                case 67:
                    return "Cammello";
                case 68:
                    return "Ha l'\u00a0acqua\u00a0nella schiena.";
                case 69:
                    return "Gorilla";
                case 70:
                    return "Il\u00a0culturista\u00a0animalesco.";
                case 71:
                    return "Orso Grizzly";
                case 72:
                    return "Ama il miele";
                case 73:
                    return "Coccodrillo";
                case 74:
                    return "Ha ingoiato un orologio.";
                case 75:
                    return "Tigre del Bengala";
                case 76:
                    return "Come una tigre normale, ma parla cinese.";
                case 77:
                    return "Zebra";
                case 78:
                    return "Vuole andare in Madagascar.";
                case 79:
                    return "Giaguaro";
                case 80:
                    return "Detiene il record di velocit\u00e0 dello zoo.";
                case 81:
                    return "Panda";
                case 82:
                    return "Non si pu\u00f2 stabilire se \u00e8 nero o bianco.";
                case 83:
                    return "Canguro";
                case 84:
                    return "Ama saltare e la boxe.";
                case 85:
                    return "Gazzella";
                case 86:
                    return "La capra africana.";
                case 87:
                    return "Fenicottero";
                case 88:
                    return "Pu\u00f2 stare su una zampa sola.";
                case 89:
                    return "Cavallo";
                case 90:
                    return "Porta tanta fortuna grazie ai suoi quattro ferri.";
                case 91:
                    return "Custode degli animali";
                case 92:
                    return "Si preoccupa che tutti gli animali e siano contenti.";
                case 93:
                    return "Adetto alle pulizie";
                case 94:
                    return "Mantine lo zoo pulito.";
                case 95:
                    return "Giardiniere";
                case 96:
                    return "Annaffia tutti i tuoi alberi e cespugli.";
                case 97:
                    return "Albero grande";
                case 98:
                    return "Bello nascondersi dietro di lui.";
                case 99:
                    return "Piccolo cespuglio";
                case 100:
                    return "Piccolo, simpatico e carino.";
                case 101:
                    return "Palma grande";
                case 102:
                    return "Porta un po' di fascino caraibico nel tuo zoo.";
                case 103:
                    return "Piccola Palma";
                case 104:
                    return "Ti piacciono le noci di cocco?";
                case 105:
                    return "Pianta Piccola";
                case 106:
                    return "Carina, ma modesto miglioramento.";
                case 107:
                    return "Pianta a forma di animale";
                case 108:
                    return "Sembra un rinoceronte";
                case 109:
                    return "Fiore";
                case 110:
                    return "Miglioramento costoso, ma piacer\u00e0 molto ai tuoi visitatori!";
                case 111:
                    return "Acquista Costruzioni";
                case 112:
                    return "Acquista Recinti";
                case 113:
                    return "Acquista Alberi e Decorazioni";
                case 114:
                    return "Acquista Animali";
                case 115:
                    return "Assumi dipendenti";
                case 116:
                    return "Vendi Costruzioni";
                case 117:
                    return "Vendi un animale";
                case 118:
                    return "Vendi animali";
                case 119:
                    return "Il mio zoo";
                case 120:
                    return "Salva";
                case 121:
                    return "Vuoi salvare il gioco?";
                case 122:
                    return "Salva ed esci";
                case 123:
                    return "Salva partita prima di uscire?";
                case 124:
                    return "Animali";
                case 125:
                    return "Prezzo";
                case 126:
                    return "Popolarit\u00e0 dello Zoo";
                case 127:
                    return "Manutenzione";
                case 128:
                    return "Moneta";
                case 129:
                    return "Spazzatura";
                case 130:
                    return "Biglietto d'ingresso";
                case 131:
                    return "Costruzioni";
                case 132:
                    return "Ingressi/visitatore";
                case 133:
                    return "Manutenzione/giorno";
                case 134:
                    return "Alberi e Decorazioni";
                case 135:
                    return "Vegetazione";
                case 136:
                    return "Dipendenti";
                case 137:
                    return "Assumere";
                case 138:
                    return "Licenziare";
                case 139:
                    return "Stipendio";
                case 140:
                    return "Assunti";
                case 141:
                    return "Costi Totali";
                // Here a space sits between '$' and _VALUE_, so filling 142 with "40" gives "$
                // 40", while the English 142 gives "$40". The replaceFirst calls are the same
                // either way.
                case 142:
                    return "Vuoi assumere _NAME_ per $ _VALUE_?";
                case 143:
                    return "Vuoi licenziare _NAME_?";
                case 144:
                    return "Vuoi vendere _NAME_ per $ _VALUE_?";
                case 145:
                    return "Recinti";
                case 146:
                    return "Caricamento";
                case 147:
                    return "Salvataggio";
                case 148:
                    return "Carica";
                case 149:
                    return "Elimina";
                case 150:
                    return "Attenzione";
                case 151:
                    return "Sei sicuro di voler cancellare la partita salvata?";
                case 152:
                    return "C'\u00e8 una partita salvata con questa modalit\u00e0 di gioco. Se si continua il gioco salvato verr\u00e0 cancellato. Vuoi continuare?";
                case 153:
                    return "Benvenuti a Animal Tycoon 2";
                case 154:
                    return "Benvenuto _NAME_!";
                case 155:
                    return "Bentornato _NAME_!";
                case 156:
                    return "Perfavore inserisci il tuo nome";
                case 157:
                    return "Inserisci il nome";
                case 158:
                    return "Modalit\u00e0 di gioco";
                case 159:
                    return "Si prega di selezionare la modalit\u00e0 di gioco";
                case 160:
                    return "Tutorial";
                case 161:
                    return "Missione";
                case 162:
                    return "Missioni";
                case 163:
                    return "Gioco infinito";
                case 164:
                    return "Cronologia Visitatori ultimi 10 giorni";
                case 165:
                    return "Cronologia guadagni ultimi 10 giorni";
                case 166:
                    return "La tua missione:";
                case 167:
                    return "Felicit\u00e0 dei Visitatori";
                case 168:
                    return "Visitatori oggi";
                case 169:
                    return "Guadagno di oggi";
                case 170:
                    return "Guadagni di ieri";
                case 171:
                    return "Il tuo bilancio \u00e8 negativo! Hai ottenuto un prestito dalla banca. Hai 3 giorni di tempo per restituirlo.";
                case 172:
                    return "Sei riuscito a rimborsare un prestito dalla banca!";
                case 173:
                    return "Non si\u0119 riuscito a rimborsare un prestito dalla banca. Hai fallito! Questa \u00e8 la fine.";
                case 174:
                    return "Raccogliere";
                case 175:
                    return "Vendere";
                case 176:
                    return "Posto";
                case 177:
                    return "Costruire";
                case 178:
                    return "Demolire";
                case 179:
                    return "Congratulazioni! Ora il tuo zoo \u00e8 aperto e i visitatori arriveranno presto!";
                case 180:
                    return "Adatto alle recinzioni";
                case 181:
                    return "Per iniziare";
                case 182:
                    return "Promozione Fast Food";
                case 183:
                    return "Nuove Attrazioni";
                case 184:
                    return "Datore di lavoro per principianti";
                case 185:
                    return "Contare i visitatori";
                case 186:
                    return "Un paradiso dei bambini";
                case 187:
                    return "Il pi\u00f9 popolare del paese";
                case 188:
                    return "Il giusto prezzo";
                case 189:
                    return "Diventare ricchi";
                case 190:
                    return "Ti trovi in un tutorial guidato che spiega le basi essenziali del gioco.";
                case 191:
                    return "Questa modalit\u00e0 di gioco non \u00e8 limitata ad alcuna condizione fino a quando non esaurisci i soldi.";
                case 192:
                    return "Costruisci almeno due diversi recinti, compra almeno 4 animali e ottieni un reddito giornaliero di almeno 500 dollari mantenendo il bilancio positivo.";
                case 193:
                    return "Costruisci una Paninoteca, un chiosco di patatine fritte, ottieni almeno 2000 visitatori al giorno e mantieni il tuo bilancio positivo.";
                case 194:
                    return "Costruisci un recinto di montagna con gorilla, un recinto di pianura con elefante, un recinto di deserto con Canguro e mantieni il bilancio positivo.";
                case 195:
                    return "Devi avere almeno 10 animali, 10 dipendenti e mantenere il bilancio positivo.";
                case 196:
                    return "Raggiungi un totale di 5000 visitatori al giorno e mantieni il bilancio positivo.";
                case 197:
                    return "Devi avere un animale di ogni tipo e mantenere il tuo bilancio positivo.";
                case 198:
                    return "Porta la fama dello Zoo a 12.000 e mantieni il tuo bilancio positivo.";
                case 199:
                    return "Mantieni i tuoi visitatori almeno al 90% di felicit\u00e0, aumenta l'ingresso di 15 dollari e mantieni il tuo bilancio positivo.";
                case 200:
                    return "Guadagna un totale di un milione di dollari";
                case 201:
                    return "Prima di tutto uno zoo necessita di animali che vivono in ambienti diversi. Per prima cosa costruiamo un recinto polare. Fai clic sul pulsante sinistro del menu azioni nella parte in basso a sinistra dello schermo \u2026";
                case 202:
                    return "Questo \u00e8 il menu azione da cui \u00e8 possibile acquistare le costruzioni, gli animali e gestire il tuo zoo. Ora per favore trova e fai clic sul pulsante 'Compra recinto' ...";
                case 203:
                    return "Qui si possono acquistare recinti per gli animali. Ora per favore seleziona il recinto Polare ...";
                case 204:
                    return "Ora puoi costruire il tuo primo recinto. Ho segnato per te la zona dove stiamo andando a posizionarlo. Sposta il cursore sull'area verde e clicca su di essa ...";
                case 205:
                    return "Ora spostail cursore verso la successiva area verde che ho segnato per te e clicca su di essa in modo da riempire l'area grigia con la tua nuova recinzione,,,";
                case 206:
                    return "Ora devi sapere che ogni recinto o edificio che posizioni deve essere collegato con la strada e con l'ingresso dello zoo perch\u00e9 il visitatore possa raggiungerli. Quindi costruiamo la strada. Per favore apri di nuovo il menu azione di sinistra ...";
                case 207:
                    return "Andiamo a costruire una strada. Per favore trova e fai clic sul pulsante 'Acquista Costruzioni' ...";
                case 208:
                    return "Qui si possono acquistare le costruzioni. Ora per favore seleziona la strada ...";
                case 209:
                    return "Ora \u00e8 possibile costruire la strada. Ho segnato per te la zona dove stiamo andando a posizionarla. Sposta il cursore sull'area verde e clicca su di essa ...";
                case 210:
                    return "Ora sposta il cursore verso la successiva area verde che ho segnato per te e fai clic su di essa in modo da riempire tutta l'area grigia con la tua nuova strada ...";
                case 211:
                    return "Cosa sarebbe uno zoo senza altre attrazioni? I visitatori hanno la necessit\u00e0 di essere soddisfatti. Andiamo a costruire qualche altra costruzione. Per favore apri di nuovo il menu azione di sinistra...";
                case 212:
                    return "Andiamo a costruire una Gelateria. Per favore trova e fai clic sul pulsante 'Acquista Costruzioni'...";
                case 213:
                    return "Per favore seleziona la Gelateria ...";
                case 214:
                    return "Adesso posizioniamo questa costruzione. Ho segnato per te la zona dove andremo a posizionarla. Sposta il cursore sull'area verde e fare clic su di essa ...";
                case 215:
                    return "Ora, come ho detto prima ogni costruizione che si inserisce deve essere collegata con la strada. Quindi colleghiamola con la strada. Per favore apri di nuovo il menu azione di sinistra ...";
                case 216:
                    return "Andiamo a costruire la strada. Per favore trova e fai clic sul pulsante 'Acquista Costruzioni' ...";
                case 217:
                    return "Ora per favore seleziona la strada ...";
                case 218:
                    return "Ora \u00e8 possibile costruire la strada. Ho segnato per te la zona dove andremo a posizionarla. Sposta il cursore sull'area verde e clicca su di essa ...";
                case 219:
                    return "Ora sposta il cursore verso la successiva area verde che ho segnato per te e clicca su di essa in modo da riempire tutta l'area selezionata con la tua nuova strada ...";
                case 220:
                    return "Per rendere i tuoi visitatori soddisfatti ti dovresti prendere cura della vegetazione. Per favore apri di nuovo il menu azione di sinistra...";
                case 221:
                    return "Piantiamo un albero. Per favore trova e clicca ill pulsante 'Acquista Alberi e decorazioni' \u2026";
                case 222:
                    return "Qui \u00e8 possibile acquistare alberi e decorazioni. Ora per favore seleziona il Grande Albero ...";
                case 223:
                    return "Ora piantiamo questo albero. Ho segnato per te la zona in cui stiamo per piantarlo. Sposta il cursore sull'area verde e fare clic su di essa ...";
                case 224:
                    return "Ora sai come costruire edifici e piantare alberi. E' tempo di comprare il tuo primo animale! Per favore apri di nuovo il menu azione di sinistra...";
                case 225:
                    return "Andiamo ad acquistare un animale. Per favore trova e fai clic sul pulsante 'Compra Animali' ...";
                case 226:
                    return "Qui si possono acquistare degli animali. Ora per favore seleziona il pinguino ...";
                case 227:
                    return "Ora, posiziona l'animale all'interno del recinto ...";
                case 228:
                    return "Ora il tuo zoo \u00e8 aperto e i visitatori arriveranno! Impostiamo il biglietto d'ingresso. Per favore apri il menu azione di destra sul lato inferiore destro dello schermo ...";
                case 229:
                    return "Impostiamo il biglietto d'ingresso. Per favore trova e fai clic sul pulsante 'My Zoo' ...";
                case 230:
                    return "Qui puoi controllare le statistiche del tuo zoo e cambiare il biglietto d'ingresso. Ricordati che pi\u00f9 alta \u00e8 la quota del biglietto, pi\u00f9 i visitatori devono essere soddisfatti'. Ora cambia la quota a $ 2";
                case 231:
                    return "Ricordati che i visitatori devono essere contenti per accettare commissioni pi\u00f9 alte!";
                case 232:
                    return "Al fine di mantenere i visitatori contenti e aumentare il tuo reddito, ti devi prendere cura degli animali, delle piante e tenere pulito il giardino zoologico. Per fare questo \u00e8 necessario assumere dei dipendenti. Apri di nuovo il menu azione di sinistra...";
                case 233:
                    return "Andiamo ad assumere un dipendente. Trova e fai clic sul pulsante 'Assumere Dipendenti' ...";
                case 234:
                    return "Qui si possono assumere dei dipendenti. I custodi si prenderanno cura dei tuoi animali, i giardinieri si prenderanno cura delle piante e delle decorazioni e gli adetti alle pulizie terranno pulito il tuo zoo. Ora per favore assumi qualsiasi dipendente desideri ...";
                case 235:
                    return "Ricordati di controllare i tuoi animali, le piante e i visitatori e di assumere personale sufficiente per renderlii tutti contenti e sani!";
                case 236:
                    return "C'\u00e8 ancora una cosa importante. Ricordati di salvare il gioco di volta in volta, al fine di non perdere i tuoi sforzi. Facciamolo ora. Per favore apri di nuovo il menu azione di destra...";
                case 237:
                    return "Salviamo il gioco. Per favore trova e fai clic sul pulsante 'Salva' ...";
                case 238:
                    return "Adesso\u00a0sai\u00a0tutto il necessario\u00a0per lo\u00a0Zoo!\u00a0Sei pronto\u00a0a\u00a0iniziare una modalit\u00e0 di\u00a0missione.\u00a0Buona\u00a0fortuna!";
                case 239:
                    return "Bene!";
                case 240:
                    return "No! Proviamo di nuovo ...";
                case 241:
                    return "Benvenuti a Tycoon Animal 2! Cominciamo con un rapido tutorial ...";
                case 242:
                    return "Bentornato a Animal Tycoon 2 Tutorial! Continuiamo ...";
                case 243:
                    return "Benvenuti a Animal Tycoon 2 missione! Ecco la tua missione:";
                case 244:
                    return "Bentornato a Animal Tycoon 2 missione! Questa \u00e8 la tua attuale missione:";
                case 245:
                    return "Congratulazioni! Missione completata! Ora puoi giocare la prossima modalit\u00e0 di missione.";
                case 246:
                    return "Congratulazioni! Hai completato tutte le missioni! Adesso costruisci uno zoo ancora pi\u00f9 grande in modalit\u00e0 infinita!";
                case 247:
                    return "2 differenti recinzioni";
                case 248:
                    return "4 animali";
                case 249:
                    return "Guadagno giornaliero di $500";
                case 250:
                    return "Bilancio positivo";
                case 251:
                    return "Paninoteca";
                case 252:
                    return "Chioschetto delle patatine";
                case 253:
                    return "2000 visitatori al giorno";
                case 254:
                    return "Bilancio positivo";
                case 255:
                    return "Recinto di montagna con Gorilla";
                case 256:
                    return "Recinto di pianura con Elefante";
                case 257:
                    return "Recinto di deserto con Canguro";
                case 258:
                    return "Bilancio positivo";
                case 259:
                    return "10 animali";
                case 260:
                    return "10 dipendenti";
                case 261:
                    return "Bilancio positivo";
                case 262:
                    return "5000 visitatori al giorno";
                case 263:
                    return "Bilancio positivo";
                case 264:
                    return "Un animale di ogni tipo";
                case 265:
                    return "Bilancio positivo";
                case 266:
                    return "Fama dello Zoo di 12,000";
                case 267:
                    return "Bilancio positivo";
                case 268:
                    return "Visitatori felici al 90%";
                case 269:
                    return "Biglietto d'ingresso $15";
                case 270:
                    return "Bilancio positivo";
                case 271:
                    return "Un milione di dollari";
                case 272:
                    return "Missione";
                case 273:
                    return "Condizioni degli obiettivi:";
                case 274:
                    return "Obiettivi non raggiunti:";
                case 275:
                    return "Reclami";
                case 276:
                    return "Troppa immondizia";
                case 277:
                    return "Vegetazione bassa";
                case 278:
                    return "Chioschetti delle patatine non sufficienti";
                case 279:
                    return "Paninoteche non sufficienti";
                case 280:
                    return "Gelaterie non sufficienti";
                case 281:
                    return "Toilette non sufficienti";
                case 282:
                    return "Prezzo d'ingresso troppo alto";
                case 283:
                    return "Animali spaventati";
                case 284:
                    return "Animali dentro recinti sbagliati";
                case 285:
                    return "Animali affamati";
                case 286:
                    return "Visitatori:";
                }
                // Same role as the other breaks: an id missing from the Italian table goes on to
                // the shared list.
                break;
            case 5: // Francais
                switch (m) {
                case 0:
                    return "Son?";
                case 1:
                    return "Quitter le jeu?";
                case 2:
                    return "Plus de jeux";
                case 3:
                    return "Reprendre";
                case 4:
                    return "Nouveau jeu";
                case 5:
                    return "Options";
                case 6:
                    return "Aide";
                case 7:
                    return "A propos du jeu";
                case 8:
                    return "Quitter";
                case 9:
                    return "Son";
                case 10:
                    return "Volume";
                case 11:
                    return "Langue";
                // Id 20 here mixes French field names with the English staff headings and keeps
                // the '\n' layout, so split on '\n' gives one piece per line, as in English.
                case 20:
                    return "Animal Tycoon 2\n\u00a92011 Bluefield Publishing. Tous droits r\u00e9serv\u00e9s.\n\nDeveloppeur: Greenhill Studio\nPublication: Bluefield Publishing\nNum\u00e9ro de version: 1.0\nSuppot: support@publisher.example\n\n\nBLUEFIELD PUBLISHING\n\nCEO\nJordan Vale\n\nHEAD OF SALES\nSam Keller\n\nPRODUCTION DIRECTION\nRobin Hale\n\nEXECUTIVE PRODUCER\nCasey Dunn\n\nMARKETING DIRECTOR\nTaylor Reed\n\nSALES OEM\nJamie Frost\n\nSALES SOUTH EUROPE\nMorgan Lake\n\nSALES NORTH AMERICA\nDrew Palmer\n\nSALES UK\nRiley Brooks\n\nPour plus d-infos, visitez:\nSite web: http://www.publisher.example\nTwitter: http://twitter.com/examplepublisher\nFacebook: www.facebook.com/examplepublisher\n\nMERCI D-AVOIR JOUER AVEC NOUS !";
                case 21:
                    return "Menu principal";
                case 22:
                    return "Continuer";
                case 23:
                    return "Annuler";
                case 24:
                    return "Retour au menu principal";
                case 25:
                    return "Controles";
                case 26:
                    return "Si votre appareil est \u00e9quip\u00e9 d-un \u00e9cran tactile, utiliser-le pour le navigation. Sinon, utilisez les touches droite, gauche, haut, bas, fire et soft key. Vous pouvez \u00e9galement utiliser 2, 4, 6, 8 pour naviguer et 5 pour confirmer.";
                case 27:
                    return "But";
                case 28:
                    return "Votre but est de completer chaque mission en prenant soin de vos animaux et de vos visiteurs. Assurez-vous qu-ils soient satisfaits, d\u00e9corez votre Zoo, gardez-le propre et donnez \u00e0 vos animaux ce dont ils ont besoin.";
                case 29:
                    return "Route";
                case 30:
                    return "Glacier";
                case 31:
                    return "Friterie";
                case 32:
                    return "Stand \u00e0 Burgers";
                case 33:
                    return "Toilettes";
                case 34:
                    return "Laissez vos visiteurs bouger";
                case 35:
                    return "Parfait pour les jours de chaleur";
                case 36:
                    return "Croustillantes et \u00e9pic\u00e9es";
                case 37:
                    return "Meilleurs que ceux de Ronald";
                case 38:
                    return "Si vous avez bu trop de jus de pomme";
                case 39:
                    return "Paysage polaire";
                case 40:
                    return "Tr\u00e8s froid. Uniquement pour les animaux polaires";
                case 41:
                    return "Paysage d\u00e9sertique";
                case 42:
                    return "Pour les animaux du d\u00e9sert";
                case 43:
                    return "Mar\u00e9cages";
                case 44:
                    return "Beaucoup de boue. Pour les amphibiens par exemple.";
                case 45:
                    return "Paysage de plaine";
                case 46:
                    return "Pour les animaux africains";
                case 47:
                    return "Paysage de montagne";
                case 48:
                    return "Beaucoup de rochers pour les animaux de montagnes";
                case 49:
                    return "Jungle";
                case 50:
                    return "Bon pour les animaux qui aiment la chaleur et l-humidit\u00e9";
                case 51:
                    return "L\u00e9opard des neiges";
                case 52:
                    return "se cache dans la neige";
                case 53:
                    return "Pingouin";
                case 54:
                    return "Elegant mais ne peut pas voler";
                case 55:
                    return "Ours polaire";
                case 56:
                    return "Ressemble au grizzly mais en blanc";
                case 57:
                    return "Phoque";
                case 58:
                    return "tout le temps agit\u00e9";
                case 59:
                    return "Lion";
                case 60:
                    return "RAWWWWRR!";
                case 61:
                    return "Elephant";
                case 62:
                    return "A peur des souris \u2026";
                case 63:
                    return "Girafe";
                case 64:
                    return "Essaie de se camoufler";
                case 65:
                    return "Rhinoceros";
                case 66:
                    return "La derniere licorne \u2026";
                case 67:
                    return "Dromadaire";
                case 68:
                    return "Stock de l-eau dans sa bosse";
                case 69:
                    return "Gorille";
                case 70:
                    return "Singe bodybuld\u00e9";
                case 71:
                    return "Grizzly";
                case 72:
                    return "Adore e miel";
                case 73:
                    return "Crocodile";
                case 74:
                    return "Il a aval\u00e9 une horloge";
                case 75:
                    return "Tigre du Bengale";
                case 76:
                    return "Un tigre normal, sauf qu-il parle chinois";
                case 77:
                    return "Zebre";
                case 78:
                    return "Veut aller a Madagascar \u2026";
                case 79:
                    return "Jaguar";
                case 80:
                    return "Record de vitesse du Zoo.";
                case 81:
                    return "Panda";
                case 82:
                    return "N-est pas d\u00e9cid\u00e9 : noir ou blanc \u2026";
                case 83:
                    return "Kangourou";
                case 84:
                    return "Saute et boxe";
                case 85:
                    return "Gazelle";
                case 86:
                    return "La biche africaine";
                case 87:
                    return "Flamand Rose";
                case 88:
                    return "Se tient sur une patte";
                case 89:
                    return "Cheval";
                case 90:
                    return "Toujours chanceux grace a ses fers ...";
                case 91:
                    return "Soigneur";
                case 92:
                    return "Prend soin des animaux";
                case 93:
                    return "Balayeur";
                case 94:
                    return "Garde le Zoo propre";
                case 95:
                    return "Paysagiste";
                case 96:
                    return "Arrose vos plantes et buissons";
                case 97:
                    return "Grand Arbre";
                case 98:
                    return "Bien pour jouer a cache cache";
                case 99:
                    return "Petit buisson";
                case 100:
                    return "Petit et mignon";
                case 101:
                    return "Grand Palmier";
                case 102:
                    return "On se croit au Caraibes";
                case 103:
                    return "Petit Palmier";
                case 104:
                    return "Aimez-vous les noix de coco";
                case 105:
                    return "Paterre de fleurs";
                case 106:
                    return "Joli, mais petit";
                case 107:
                    return "Plante en forme d-animal";
                case 108:
                    return "Ressemble au rhinoc\u00e9ros";
                case 109:
                    return "Fleur";
                case 110:
                    return "Am\u00e9lioration ch\u00e8re mais les visiteurs en seront fan.";
                case 111:
                    return "Acheter des batiments";
                case 112:
                    return "Achter des enclos";
                case 113:
                    return "Acheter des Arbres et d\u00e9corations";
                case 114:
                    return "Acheter des animaux";
                case 115:
                    return "Recruter des employ\u00e9s";
                case 116:
                    return "Vendre des batiments";
                case 117:
                    return "Vendre un animal";
                case 118:
                    return "Vendre des animaux";
                case 119:
                    return "Mon Zoo";
                case 120:
                    return "Sauvegarder";
                case 121:
                    return "Sauvegarder la partie ?";
                case 122:
                    return "Sauvegarder et quitter";
                case 123:
                    return "Sauvegarder avant de quitter?";
                case 124:
                    return "Animaux";
                case 125:
                    return "Prix";
                case 126:
                    return "Popularit\u00e9 du Zoo";
                case 127:
                    return "Maintenance";
                case 128:
                    return "Jetons";
                case 129:
                    return "Poubelle";
                case 130:
                    return "Cout d-entr\u00e9e";
                case 131:
                    return "Batiments";
                case 132:
                    return "B\u00e9n\u00e9fices/Visiteurs";
                case 133:
                    return "Entretien/jour";
                case 134:
                    return "Arbres et D\u00e9corations";
                case 135:
                    return "V\u00e9g\u00e9tation";
                case 136:
                    return "Employ\u00e9s";
                case 137:
                    return "Recruter";
                case 138:
                    return "Limoger";
                case 139:
                    return "Salaire";
                case 140:
                    return "Recrut\u00e9";
                case 141:
                    return "Couts totaux";
                case 142:
                    return "Voulez-vous recruter _NAME_ pour $_VALUE_?";
                case 143:
                    return "Voulez-vous limoger _NAME_?";
                case 144:
                    return "Voulez-vous vendre_NAME_ for $_VALUE_?";
                case 145:
                    return "Enclos";
                case 146:
                    return "Charge";
                case 147:
                    return "Sauvegarder";
                case 148:
                    return "Charger";
                case 149:
                    return "Supprimer";
                case 150:
                    return "Attention";
                case 151:
                    return "Etes-vous surs de vouloir supprimer le jeu sauvegard\u00e9 ?";
                case 152:
                    return "Il y a un jeu sauvegard\u00e9 dans ce mode. Si vous continuez le jeu sauvgard\u00e9 sera supprim\u00e9. Voulez-vous continuer?";
                case 153:
                    return "Bienvenue sur Animal Tycoon 2";
                case 154:
                    return "Bienvenue _NAME_!";
                case 155:
                    return "Bienvenue _NAME_!";
                case 156:
                    return "Entrer votre nom svp";
                case 157:
                    return "Entrer nom";
                case 158:
                    return "Mode Jeu";
                case 159:
                    return "Entrer le mode de jeu svp";
                case 160:
                    return "Tutorial";
                case 161:
                    return "Campagne";
                case 162:
                    return "Campagnes";
                case 163:
                    return "Jeu infini";
                case 164:
                    return "Historique des visiteurs des 10 derniers jours";
                case 165:
                    return "Historique des b\u00e9n\u00e9fices des 10 derniers jours";
                case 166:
                    return "Votre mission:";
                case 167:
                    return "Satisfaction des visiteurs";
                case 168:
                    return "Nombre de visiteurs aujourd-hui";
                case 169:
                    return "B\u00e9n\u00e9fices aujourd-hui";
                case 170:
                    return "B\u00e9n\u00e9fices hier";
                // Text 171 here has a space right after its '\n', so split(text, '\n') yields a
                // second piece starting with " La banque". split removes only the delimiter char
                // and never the spaces around it.
                case 171:
                    return "Votre solde est n\u00e9gatif!\n La banque vous fait un pret. Mais vous devez le rembourser dans 2 jours.";
                case 172:
                    return "Vous avez r\u00e9ussi \u00e0 rembourser le pret de la banque!";
                // Text 173 here also carries a '\n' after its first sentence, while the English
                // 173 is one line. The piece count after a split on '\n' is therefore 2 here and 1
                // in English.
                case 173:
                    return "Vous n-avez pas r\u00e9ussi \u00e0 rembourser le pret de la banque.\nC-est la banqueroute. Vous avez perdu!";
                case 174:
                    return "Prendre";
                case 175:
                    return "Vendre";
                case 176:
                    return "Placer";
                case 177:
                    return "Construire";
                case 178:
                    return "D\u00e9molir";
                case 179:
                    return "F\u00e9licitations! Votre Zoo est maintenant ouvert et les visiteurs vont bientot affluer!";
                case 180:
                    return "Enclos appropri\u00e9s";
                case 181:
                    return "D\u00e9marrer";
                case 182:
                    return "Promotion des fast-foods";
                case 183:
                    return "Nouvelles attractions";
                case 184:
                    return "Employeur pour les d\u00e9butants";
                case 185:
                    return "Compteur des visiteurs";
                case 186:
                    return "Un paradis pour enfant";
                case 187:
                    return "Le plus populaire du pays";
                case 188:
                    return "Le prix honnete";
                case 189:
                    return "Devenir riche";
                case 190:
                    return "Allez voir le tutorial qui explique les bases du jeu.";
                case 191:
                    return "Ce jeu n-est pas limit\u00e9 aussi longtemps que vous avez de l-argent.";
                case 192:
                    return "Construisez au moins deux enclos diff\u00e9rents, achetez au moins 4 animaux et faites un b\u00e9n\u00e9fice d-au moins 500$ en gardant votre solde positif.";
                case 193:
                    return "Construisez un stand \u00e0 Burgers, une friterie, attirez au moins 2000 visiteurs par jour et gardez un solde positif.";
                case 194:
                    return "Construisez un enclos montagnard pour le gorille, un enclos de plaine pour l-\u00e9l\u00e9phant, un enclos d\u00e9sertique pour le kangourou et garder votre solde positif.";
                case 195:
                    return "Ayez au moins 10 animaux, 10 employ\u00e9s et garder votre solde positif.";
                case 196:
                    return "Atteignez un total de 5000 visiteurs par jour et gardez un solde positif.";
                case 197:
                    return "Ayez un animal de chaque esp\u00e8ce et gardez votre solde positif.";
                case 198:
                    return "Atteignez une popularit\u00e9 de 12 000 et gardez votre solde positif";
                case 199:
                    return "Maintenez la satisfaction de vos visiteurs \u00e0 90%, augmentez le prix d-entr\u00e9e \u00e0 15$ et gardez votre solde positif.";
                case 200:
                    return "Gagnez un total de un Million de Dollars";
                case 201:
                    return "Tout d-abord, le zoo a besoin d-animaux qui vivent dans des environnements diff\u00e9rents. Construisez d-abord un enclos au paysage polaire. Appuyer sur le bouton du menu d-action de gauche en bas \u00e0 gauche de l-\u00e9cran.";
                case 202:
                    return "Ce menu d- action vous permettra d-acheter de nouveau batiments et de g\u00e9rer votre zoo.";
                case 203:
                    return "Ici, vous pourrez acheter des enclos pour vos animaux. Maintenant s\u00e9lectionner l-enclos polaire.";
                case 204:
                    return "Vous pouvez maintenant construire votre premier enclos. J-ai marqu\u00e9 l-espace o\u00f9 vous pouvez le placer. D\u00e9placer le curseur sur la zone verte et cliquer...";
                case 205:
                    return "Maintenant d\u00e9placez le curseur vers la prochaine zone verte marqu\u00e9e et cliquez dessus de maini\u00e8re \u00e0 remplir toute la zone avec votre nouvel enclos...";
                case 206:
                    return "Maintenant vous devez savoir que tout enclos que vous placerez doit etre connect\u00e9 \u00e0 une route et \u00e0 l-entr\u00e9e du zoo de mani\u00e8re \u00e0 ce que les visiteurs puissent y acc\u00e9der. Construisons donc une route maintenant. Ouvrez \u00e0 nouveau le menu d-action.";
                case 207:
                    return "Construisons maintenant une route. Trouvez et cliquez sur le bouton \"acheter des batiments\"";
                case 208:
                    return "Vous pouvez acheter des batiments ici. S\u00e9lectionner la route...";
                case 209:
                    return "Maintenant vous pouvez construire une route. J-ai marqu\u00e9 pour vous la zone o\u00f9 vous pouvez la construire. D\u00e9placez le curseur sur cette zone et cliquez.";
                case 210:
                    return "Maintenant d\u00e9placez le curseur vers la prochaine zone verte marqu\u00e9e et cliquez dessus de maini\u00e8re \u00e0 remplir toute la zone avec une nouvelle route.";
                case 211:
                    return "Que serai un zoo sans des attractions additonelles. Les visiteurs ont des besoins auxquels vous devez r\u00e9pondre. Construisons quelques autres batiements. Ouvrez le menu d-action de gauche \u00e0 nouveau \u2026";
                case 212:
                    return "Construisons un stand de glaces par exmple. Trouvez-le dans le menu \"acheter batiment\"...";
                case 213:
                    return "S\u00e9lectionner le glacier...";
                case 214:
                    return "Maintenant placons le batiment. J-ai marqu\u00e9 pour vous la zone o\u00f9 vous pouvez le placer. D\u00e9placer le curseur sur la zone verte et cliquer.";
                case 215:
                    return "Maintenant, comme je l-ai d\u00e9j\u00e0 dit auparavant, tous les batiments doivent etre reli\u00e9 \u00e0 une route. Construisons donc une route";
                case 216:
                    return "Construisons une route. Trouvez le bouton \"acheter batiment\" et cliquer...";
                case 217:
                    return "S\u00e9lectionner la route...";
                case 218:
                    return "Maintenant vous pouvez construire la la route. J-ai marqu\u00e9 pour vous l-endroit o\u00f9 vous pouvez la placer. D\u00e9placer le curseur et cliquer.";
                case 219:
                    return "Maintenant d\u00e9placer le curseur vers la zone verte suivante que j-ai marqu\u00e9 pour vous et cliquer de mani\u00e8re \u00e0 remplir la zone s\u00e9lectionn\u00e9e avec votre nouvelle route...";
                case 220:
                    return "Pour que vos visiteurs se sentent bien, vous devez faire attention \u00e0 la v\u00e9g\u00e9tation. Ouvrez le menu de gauche \u00e0 nouveau...";
                case 221:
                    return "Plantons un arbre. Trouver et cliquer sur \"acheter des arbres et des d\u00e9corations\"";
                case 222:
                    return "Ici, vous pourrez acheter des arbres et des d\u00e9corations. Maintenant s\u00e9lectionner \"Grand Arbre\"";
                case 223:
                    return "Maintenant plantons cet arbre. J-ai marqu\u00e9 pour vous la zone o\u00f9 planter cer arbre. D\u00e9placer le curseur vers la zone verte et cliquez.";
                case 224:
                    return "Maintenant que vous savez comment placer les batiments et planter les arbres! Ouvrez \u00e0 nouveau le menu action de gauche...";
                case 225:
                    return "Achetons un animal. Trouvez et cliquez sur \"acheter animaux\"";
                case 226:
                    return "Ici vous pouvez acheter des animaux. S\u00e9lectionner le pingouin.";
                case 227:
                    return "Maintenant placer l-animal dans un enclos...";
                case 228:
                    return "Maintenant que votre zoo est ouvert, les visiteurs vont affluer! Fixons maintenant le prix d-entr\u00e9e. Ouvrez le menu d-action de droite en bas \u00e0 droite de l-\u00e9cran...";
                case 229:
                    return "Fixons le prix d-entr\u00e9e. Trouvez et cliquez sur \"mon Zoo\" \u2026";
                case 230:
                    return "Ici, vous pourret checker vos statistiques et changer le prix d-entr\u00e9e du zoo. Rappelez vous que plus ce prix est \u00e9lev\u00e9, plus l-exigence des visiteurs est \u00e9lev\u00e9e. Maintenant changer le prix d-entr\u00e9e \u00e0 2$.";
                case 231:
                    return "Rappelez-vous que les visiteurs doivent etre satisfaits pour accepter un prix d-entr\u00e9e \u00e9lev\u00e9.";
                case 232:
                    return "Afin de garder vos visiteurs satisfaits et d-accroitre vos b\u00e9n\u00e9fices, vous devez prendre soin de vos animaux, de vos plantes et garder votre Zoo propre. Pour cela vous devez recruter des employ\u00e9s. Ouvrez le menu d-action de gauche...";
                case 233:
                    return "Pour recruter des employ\u00e9s. Trouver et cliquer sur \"recruter des employ\u00e9s\"...";
                case 234:
                    return "Ici vous pourrez recuter des employ\u00e9s. Les soigneurs d-animaux prennent soin des animaux, les paysagistes s-occupent des espaces verts et des d\u00e9corations et les balayeurs gardent le Zoo propre. Maintenant recrutez les employ\u00e9s de votre choix ....";
                case 235:
                    return "Rappelez-vous que vous devez faire attention \u00e0 vos animaux, plantes et visiteurs. Recrutez suffisamment d-employ\u00e9s pour qu-ils soient heureux et en bonne sant\u00e9!";
                case 236:
                    return "Il y a une chose importante. Vous devez vous rappeler de bien sauvegarder votre jeu r\u00e9guli\u00e8rement pour ne pas perdre le fruit de vos efforts. Maintenant rendez-vous dans le menu d-action de droite.";
                case 237:
                    return "Sauvegardons la partie. Trouver et cliquer sur \"Sauvegarder\"...";
                case 238:
                    return "Maintenant vous savez tout ce qu-il faut pour faire fonctionner le Zoo. Entrainez-vous et lorsque vous avez termin\u00e9, rendez vous sur le menu principal et commencer le mode campagne. Bonne chance !";
                case 239:
                    return "Bien!";
                case 240:
                    return "Non! Essayez \u00e0 nouveau...";
                case 241:
                    return "Bienvennue sur Animal Tycoon 2! Nous allons commencer \u00e0 apprendre \u00e0 jouer.";
                case 242:
                    return "Bienvenue sur le Tutorial de Animal Tycoon 2 \u00e0 nouveau... continuons...";
                case 243:
                    return "Bienvenue sur Animal Tycoon 2 Campagne! Voici votre mission:";
                case 244:
                    return "Bienvenue sur Animal Tycoon 2 Campagne! Je vous rappelle votre mission:";
                case 245:
                    return "F\u00e9licitations! Vous avez r\u00e9ussi \u00e0 finir cette campagne! Vous pouvez passer \u00e0 la campagne suivante.";
                case 246:
                    return "F\u00e9licitations! Vous avez compl\u00e8t\u00e9 toutes les campagnes!";
                case 247:
                    return "2 nouveaux enclos";
                case 248:
                    return "4 animaux";
                case 249:
                    return "B\u00e9n\u00e9fice quotidien de 500$";
                case 250:
                    return "Budget positif";
                case 251:
                    return "Stand \u00e0 burgers";
                case 252:
                    return "Friterie";
                case 253:
                    return "2000 visiteurs par jour";
                case 254:
                    return "Budget positif";
                case 255:
                    return "Enclos de montagne avec Gorille";
                case 256:
                    return "Enclos de plaine avec Elephant";
                case 257:
                    return "Enclos de d\u00e9sert avec Kangourou";
                case 258:
                    return "Budget positif";
                case 259:
                    return "10 animaux";
                case 260:
                    return "10 employ\u00e9s";
                case 261:
                    return "Budget positif";
                case 262:
                    return "5000 visiteurs par jour";
                case 263:
                    return "Budget positif";
                case 264:
                    return "Un animal de chaque esp\u00e9ce";
                case 265:
                    return "Budget positif";
                case 266:
                    return "La popularit\u00e9 du Zoo atteint 12,000";
                case 267:
                    return "Budget positif";
                case 268:
                    return "Satisfaction des visiteurs:90%";
                case 269:
                    return "Prix d-entr\u00e9e 15$";
                case 270:
                    return "Budget positif";
                case 271:
                    return "Un million de dollars";
                case 272:
                    return "Mission";
                case 273:
                    return "Objectifs atteints:";
                case 274:
                    return "Objectifs non-atteints";
                case 275:
                    return "Plaintes";
                case 276:
                    return "Trop d-ordures";
                case 277:
                    return "Peu de verdure";
                case 278:
                    return "Pas assez de friteries";
                case 279:
                    return "Pas assez de stands \u00e0 burgers";
                case 280:
                    return "Pas assez de marchands de glaces";
                case 281:
                    return "Pas assez de toilettes";
                case 282:
                    return "Prix d-entr\u00e9e trop \u00e9lev\u00e9";
                case 283:
                    return "Animaux appeur\u00e9s";
                case 284:
                    return "Enclos inadapt\u00e9s";
                case 285:
                    return "Animaux affam\u00e9s";
                case 286:
                    return "Visiteurs:";
                }
                // Break after the French table, leading to the shared list for ids missing here.
                break;
            case 6: // Español
                switch (m) {
                case 0:
                    return "Activar\u00a0sonido?";
                case 1:
                    return "Salir del\u00a0juego?";
                case 2:
                    return "M\u00e1s Juegos";
                case 3:
                    return "Resumir";
                case 4:
                    return "Nuevo\u00a0Juego";
                case 5:
                    return "Opciones";
                case 6:
                    return "Ayuda";
                case 7:
                    return "Acerca\u00a0del juego";
                case 8:
                    return "Salir";
                case 9:
                    return "Sonido";
                case 10:
                    return "Volumen";
                case 11:
                    return "Idioma";
                // Id 20 here keeps the '\n' layout, with some headings translated, so split on
                // '\n' gives one piece per line, blank pieces included.
                case 20:
                    return "Animal Tycoon 2\n\u00a9 2011 Bluefield Publishing. Todos los derechos reservados.\n\nDesarrollador: Greenhill Studio\nBluefield Publishing: Editor\nN\u00famero de versi\u00f3n: 1.0\nApoyo a la direcci\u00f3n: support@publisher.example\n\n\nBLUEFIELD PUBLISHING\n\nCEO\nJordan Vale\n\nJEFE DE VENTAS\nSam Keller\n\nDIRECCI\u00d3N DE PRODUCCI\u00d3N\nRobin Hale\n\nPRODUCTOR EJECUTIVO\nCasey Dunn\n\nDirector de Marketing\nTaylor Reed\n\nVENTAS OEM\nJamie Frost\n\nVENTA DE EUROPA DEL SUR\nMorgan Lake\n\nVENTA DE AMERICA DEL NORTE\nDrew Palmer\n\nVentas del Reino Unido\nRiley Brooks\n\nPara obtener m\u00e1s informaci\u00f3n, visite:\nSitio web: http://www.publisher.example\nTwitter: http://twitter.com/examplepublisher\nFacebook: www.facebook.com/examplepublisher\n\nGRACIAS POR JUGAR !!!";
                case 21:
                    return "Men\u00fa Principal";
                case 22:
                    return "Continuar";
                case 23:
                    return "Cancelar";
                case 24:
                    return "Salir\u00a0al Men\u00fa\u00a0Principal";
                case 25:
                    return "Controles";
                case 26:
                    return "Si el\u00a0dispositivo\u00a0tiene una\u00a0pantalla t\u00e1ctil, utilozarla\u00a0para\u00a0interactuar.\u00a0Si no, uzar las teclas: izquierda,\u00a0derecha,\u00a0arriba,\u00a0abajo, las soft keys. Alternativamente, puede utilizar\u00a0las teclas 2,\u00a04, 6,\u00a08\u00a0para navegar\u00a0y para\u00a0ejecutar\u00a0el\u00a0cinco";
                case 27:
                    return "Objetivo";
                case 28:
                    return "Su\u00a0objetivo\u00a0es completar\u00a0cada\u00a0misi\u00f3n,\u00a0el cuidado\u00a0de\u00a0sus animales\u00a0y los visitantes.Aseg\u00farese de\u00a0mantener\u00a0a todos felices\u00a0con\u00a0la decoraci\u00f3n\u00a0de su\u00a0zool\u00f3gico,manteni\u00e9ndolo limpio y\u00a0proporcionar\u00a0un entorno adecuado para\u00a0sus animales.";
                case 29:
                    return "Camino";
                case 30:
                    return "Helader\u00eda";
                case 31:
                    return "Toneta de papas fritas";
                case 32:
                    return "Tienda de Hamburguesas";
                case 33:
                    return "Ba\u00f1o";
                case 34:
                    return "Deje a sus visitantes desplazarse.";
                case 35:
                    return "Perfecto para los d\u00edas calurosos.";
                case 36:
                    return "Crujientes y picantes.";
                case 37:
                    return "Mejor que las de Ronald.";
                case 38:
                    return "Si usted ha tenido demasiado jugo de manzana.";
                case 39:
                    return "Polar";
                case 40:
                    return "Mucho fr\u00edo.\u00a0S\u00f3lo los animales polares pueden vivir aqu\u00ed.";
                case 41:
                    return "Desierto";
                case 42:
                    return "Para los animales del desierto que les gusta lo caliente y seco.";
                case 43:
                    return "Pantano";
                case 44:
                    return "Lleno de lodo.\u00a0Los anfibios se sienten como en casa aqu\u00ed.";
                case 45:
                    return "Planicie";
                case 46:
                    return "Bueno para los animales africanos.";
                case 47:
                    return "Monta\u00f1a";
                case 48:
                    return "Con un mont\u00f3n de piedras a los animales del altiplano.";
                case 49:
                    return "La selva";
                case 50:
                    return "Bueno para los animales que ama lo caliente y h\u00famedo.";
                case 51:
                    return "Leopardo de nieve";
                case 52:
                    return "Se oculta en la nieve";
                case 53:
                    return "Ping\u00fcino";
                case 54:
                    return "Viste un traje elegante y no puede volar.";
                case 55:
                    return "Oso Polar";
                case 56:
                    return "Parece un grizzly, pero en blanco.";
                case 57:
                    return "Foca";
                case 58:
                    return "Aplaudiendo todo el tiempo";
                case 59:
                    return "Le\u00f3n";
                case 60:
                    return "Rawwr!";
                case 61:
                    return "Elefante";
                case 62:
                    return "Tiene miedo a los ratones.";
                case 63:
                    return "Jirafa";
                case 64:
                    return "Trata de ocultarse con su camuflaje.";
                case 65:
                    return "Rinoceronte";
                case 66:
                    return "El \u00faltimo unicornio.";
                case 67:
                    return "Camello";
                case 68:
                    return "Tiene agua en la espalda.";
                case 69:
                    return "Gorila";
                case 70:
                    return "El f\u00edsico culturista animal.";
                case 71:
                    return "Oso pardo";
                case 72:
                    return "Le encanta la miel.";
                case 73:
                    return "Cocodrilo";
                case 74:
                    return "Se trag\u00f3 un reloj.";
                case 75:
                    return "Tigre de Bengala";
                case 76:
                    return "Al igual que el tigre normal, sino que habla chino.";
                case 77:
                    return "Zebra";
                case 78:
                    return "Quiere ir a Madagascar.";
                case 79:
                    return "Jaguar";
                case 80:
                    return "Mantiene el r\u00e9cord de velocidad en el zool\u00f3gico.";
                case 81:
                    return "Panda";
                case 82:
                    return "No se puede decidir, si negro o blanco.";
                case 83:
                    return "Canguro";
                case 84:
                    return "Le encanta saltar.";
                case 85:
                    return "Gacela";
                case 86:
                    return "La cabra africana.";
                case 87:
                    return "Flamingo";
                case 88:
                    return "Puede permanecer en una sola pierna.";
                case 89:
                    return "Caballo";
                case 90:
                    return "Tengo mucha suerte porque tiene cuatro herraduras.";
                case 91:
                    return "Cuidador de animales";
                case 92:
                    return "Se encarga de que todos los animales est\u00e9n felices.";
                case 93:
                    return "Limpiador";
                case 94:
                    return "Mantiene su zool\u00f3gico limpio.";
                case 95:
                    return "Jardinero";
                case 96:
                    return "Riega todos sus \u00e1rboles y arbustos.";
                case 97:
                    return "Gran Arbol";
                case 98:
                    return "Es bueno ocultar algo detr\u00e1s de \u00e9l.";
                case 99:
                    return "Peque\u00f1o arbusto";
                case 100:
                    return "Peque\u00f1o, agradable y bonito.";
                case 101:
                    return "Palma Africana";
                case 102:
                    return "Trae un poco de estilo caribe\u00f1o a su zool\u00f3gico.";
                case 103:
                    return "Peque\u00f1a palma";
                case 104:
                    return "\u00bfTe gusta el coco?";
                case 105:
                    return "Planta Peque\u00f1a";
                case 106:
                    return "Bonita, pero puede mejorar.";
                case 107:
                    return "Animal con forma de planta";
                case 108:
                    return "Parece un rinoceronte.";
                case 109:
                    return "Flor";
                case 110:
                    return "Arreglo caro, pero a sus visitantes les encantar\u00e1!";
                case 111:
                    return "Comprar Construcciones";
                case 112:
                    return "Cajas Comprar";
                case 113:
                    return "Comprar \u00e1rboles y decoraciones";
                case 114:
                    return "Comprar animales";
                case 115:
                    return "Contratar empleados";
                case 116:
                    return "Venta de Construcciones";
                case 117:
                    return "Vender animal";
                case 118:
                    return "Venta de Animales";
                case 119:
                    return "Mi Zoo";
                case 120:
                    return "Guardar";
                case 121:
                    return "Guardar el juego?";
                case 122:
                    return "Guardar y salir";
                case 123:
                    return "Grabar la partida antes de la salida?";
                case 124:
                    return "Animales";
                case 125:
                    return "Precio";
                case 126:
                    return "Zool\u00f3gico de la fama";
                case 127:
                    return "Mantenimiento";
                case 128:
                    return "Moneda";
                case 129:
                    return "Basura";
                case 130:
                    return "Precio de la entrada";
                case 131:
                    return "Construcciones";
                case 132:
                    return "Ingresos / visitante";
                case 133:
                    return "Mantenimiento / d\u00eda";
                case 134:
                    return "\u00c1rboles y Decoraciones";
                case 135:
                    return "Vegetaci\u00f3n";
                case 136:
                    return "Empleados";
                case 137:
                    return "Reclutar";
                case 138:
                    return "Despedir";
                case 139:
                    return "Salario";
                case 140:
                    return "Contratado";
                case 141:
                    return "Los costos totales";
                // As in the Italian table, a space follows '$', so 142 filled with "40" reads "$
                // 40". The two placeholders are the same strings in all five tables, so one pair
                // of replaceFirst calls serves every language.
                case 142:
                    return "\u00bfLe gustar\u00eda contratar _NAME_ por $ _VALUE_?";
                case 143:
                    return "\u00bfTe gustar\u00eda despdir _NAME_?";
                case 144:
                    return "\u00bfQuieres vender _NAME_ por $ _VALUE_?";
                case 145:
                    return "Corrales";
                case 146:
                    return "Cargando";
                case 147:
                    return "Guardando";
                case 148:
                    return "Cargar";
                case 149:
                    return "Eliminar";
                case 150:
                    return "Advertencia";
                case 151:
                    return "\u00bfEst\u00e1 seguro que quiere borrar partidas guardadas?";
                case 152:
                    return "Hay un juego guardado con este modo de juego.\u00a0Si contin\u00faa la partida guardada se borrar\u00e1.\u00a0\u00bfDesea continuar?";
                case 153:
                    return "Bienvenidos a Animal Tycoon 2";
                case 154:
                    return "Bienvenido _NAME_!";
                case 155:
                    return "Bienvenido de nuevo _NAME_!";
                case 156:
                    return "Por favor ingrese su nombre";
                case 157:
                    return "Ingrese el nombre";
                case 158:
                    return "Modo de Juego";
                case 159:
                    return "Por favor, seleccione el modo de juego";
                case 160:
                    return "Tutorial";
                case 161:
                    return "Campa\u00f1a";
                case 162:
                    return "Campa\u00f1as";
                case 163:
                    return "Juego sin fin";
                case 164:
                    return "Lista de visitantes de los \u00faltimos 10 d\u00edas";
                case 165:
                    return "Ganancias historicas de los \u00faltimos 10 d\u00edas";
                case 166:
                    return "Tu misi\u00f3n:";
                case 167:
                    return "Felicidad de los visitantes";
                case 168:
                    return "Visitantes hoy";
                case 169:
                    return "Las ganancias de hoy";
                case 170:
                    return "Las ganancias de ayer";
                // This 171 has no '\n' between its sentences, so split on '\n' returns it whole as
                // one piece, unlike the English 171.
                case 171:
                    return "Su saldo es negativo! \u00bfTienes un pr\u00e9stamo del banco.\u00a0Usted tiene 3 d\u00edas para devolverlo.";
                case 172:
                    return "Se las arregl\u00f3 para pagar un pr\u00e9stamo del banco!";
                case 173:
                    return "Usted no pag\u00f3 un pr\u00e9stamo del banco.\u00a0No tiene plata!\u00a0Este es el final.";
                case 174:
                    return "Recoger";
                case 175:
                    return "Vender";
                case 176:
                    return "Lugar";
                case 177:
                    return "Construir";
                case 178:
                    return "Demoler";
                case 179:
                    return "\u00a1Enhorabuena!\u00a0Ahora el zoo est\u00e1 abierto y los visitantes vendr\u00e1n pronto!";
                case 180:
                    return "Corrales convenientes";
                case 181:
                    return "Primeros pasos";
                case 182:
                    return "Promoci\u00f3n de comida r\u00e1pida";
                case 183:
                    return "Nuevas Atracciones";
                case 184:
                    return "Empleador para principiantes";
                case 185:
                    return "Contando a los visitantes";
                case 186:
                    return "Paraiso de ni\u00f1os";
                case 187:
                    return "El m\u00e1s popular en el pa\u00eds";
                case 188:
                    return "El precio justo";
                case 189:
                    return "Hacerse Rico";
                case 190:
                    return "Encuentra en la gu\u00eda tutorial la explici\u00f3n de las reglas del juego m\u00e1s esenciales.";
                case 191:
                    return "Este modo de juego no tiene limitaciones, usted puede jugar hasta que se le acabe el dinero.";
                case 192:
                    return "Construir al menos dos corrales diferentes, comprar por lo menos cuatro animales y obtener un ingreso diario de al menos $ 500 para mantener el balance positivo.";
                case 193:
                    return "Construir una tienda de hamburguesas, una de papas fritas, obtener al menos 2000 visitantes por d\u00eda y mantener su saldo positivo.";
                case 194:
                    return "Construir un corral de cerro con Gorila, corral con planicie con Elefante, corral de desierto con Canguro y mantener su saldo positivo.";
                case 195:
                    return "Tener al menos 10 animales, 10 empleados y mantener su saldo positivo.";
                case 196:
                    return "Alcanzar un total de 5000 visitantes por d\u00eda y mantener el equilibrio positivo.";
                case 197:
                    return "Tener un animal de cada especie y mantener su saldo positivo.";
                case 198:
                    return "Llegar a un zool\u00f3gico de la fama de 12.000 y mantener su saldo positivo.";
                case 199:
                    return "Mantener a sus visitantes por lo menos 90% felices, aumentar la entrada a $ 15 y mantener su saldo positivo.";
                case 200:
                    return "Gana un total de un mill\u00f3n de d\u00f3lares";
                case 201:
                    return "Lo primero de todo son cubriri las necesidades de los animales que viven en ambientes diferentes. Construyamos primero un corral polar. Favor de un click en la accion de la izquierda en la parte inferior izquierda de la pantalla...";
                case 202:
                    return "Este es el men\u00fa de acciones, desde donde se pueden comprar las construcciones, los animales y controlar su zool\u00f3gico.\u00a0Ahora, por favor busque y haga clic en el bot\u00f3n \"Comprar Corrales ...";
                case 203:
                    return "Aqu\u00ed se puede comprar corrales para los animales.\u00a0Entonces elija el corral Polar ...";
                case 204:
                    return "Ahora usted puede construir su primer corral.\u00a0He marcado para t\u00ed el \u00e1rea donde va a colocarlo.\u00a0Mueva el cursor a la zona verde y haga clic en \u00e9l ...";
                case 205:
                    return "Ahora mueva el cursor a la siguiente zona verde que he marcado para usted y haga clic en \u00e9l con el fin de cubrir toda la zona gris con su nuevo corral ...";
                case 206:
                    return "Ahora usted tiene que saber que cada corral o edificio que pone debe estar conectado con la carretera y con la entrada del zool\u00f3gico para que los visitantes puedan llegar. As\u00ed que vamos a construir la carretera.\u00a0Por favor, abra el men\u00fa de acciones a la izquierda otra vez ...";
                case 207:
                    return "Vamos a construir una carretera.\u00a0Por favor, busque y haga clic en el bot\u00f3n \"Comprar Construcciones '\u2026";
                case 208:
                    return "Aqu\u00ed usted puede comprar las construcciones.\u00a0Entonces elija el camino ...";
                case 209:
                    return "Ahora usted puede construir la carretera.\u00a0He marcado el \u00e1rea donde va a colocarla.\u00a0Mueva el cursor a la zona verde y haga clic en \u00e9l ...";
                case 210:
                    return "Ahora mueva el cursor a la siguiente zona verde que me he marcado para usted y haga clic en \u00e9l con el fin de cubrir toda la zona gris con su nuevo camino ...";
                case 211:
                    return "\u00bfCu\u00e1l ser\u00eda un zool\u00f3gico sin atractivos adicionales?\u00a0Los visitantes tienen las necesidades que usted tiene que cumplir.\u00a0Vamos a construir algunas otras construcciones.\u00a0Por favor, abra el men\u00fa de acciones a la izquierda otra vez ...";
                case 212:
                    return "Vamos a construir una helader\u00eda.\u00a0Por favor, busque y haga clic en \"Comprar Construcciones 'bot\u00f3n ...";
                case 213:
                    return "Por favor, seleccione la helader\u00eda ...";
                case 214:
                    return "Ahora vamos a colocar este edificio.\u00a0He marcado para que el \u00e1rea donde va a colocarlo.\u00a0Mueva el cursor a la zona verde y haga clic en \u00e9l ...";
                case 215:
                    return "Ahora, como he dicho antes de cada edificio, el lugar debe estar conectado con la carretera.\u00a0As\u00ed que vamos a conectar con la carretera.\u00a0Por favor, abra el men\u00fa de acciones a la izquierda otra vez ...";
                case 216:
                    return "Vamos a construir la carretera.\u00a0Por favor, busque y haga clic en \"Comprar Construcciones ' ...";
                case 217:
                    return "Entonces elija el camino ...";
                case 218:
                    return "Ahora usted puede construir la carretera.\u00a0He marcado para que el \u00e1rea donde va a colocarlo.\u00a0Mueva el cursor a la zona verde y haga clic en \u00e9l ...";
                case 219:
                    return "Ahora mueva el cursor a la siguiente zona verde que me han marcado para usted y haga clic en \u00e9l con el fin de cubrir toda el \u00e1rea seleccionada con su nuevo camino ...";
                case 220:
                    return "Para hacer que tus visitantes se sienta mejor debe tener cuidado de la vegetaci\u00f3n.\u00a0Por favor, abra el men\u00fa de acciones a la izquierda otra vez ...";
                case 221:
                    return "Plantemos un \u00e1rbol.\u00a0Por favor, busque y haga clic en \"Comprar \u00c1rboles y Decoraciones\" ...";
                case 222:
                    return "Aqu\u00ed se puede comprar \u00e1rboles y decoraciones.\u00a0Ahora por favor seleccione el \u00e1rbol grande ...";
                case 223:
                    return "Ahora vamos a plantar este \u00e1rbol.\u00a0He marcado para que el \u00e1rea donde se va a la planta.\u00a0Mueva el cursor a la zona verde y haga clic en \u00e9l ...";
                case 224:
                    return "Ahora usted sabe c\u00f3mo colocar las construcciones y las plantas.\u00a0Es el momento de comprar su primer animal!\u00a0Por favor, abra el men\u00fa de acciones a la izquierda otra vez ...";
                case 225:
                    return "Vamos a comprar un animal.\u00a0Por favor, busque y haga clic en el bot\u00f3n \"Comprar animales ...";
                case 226:
                    return "Aqu\u00ed usted puede comprar los animales.\u00a0Ahora por favor seleccione el ping\u00fcino ...";
                case 227:
                    return "Ahora el lugar del animal dentro de el corral ...";
                case 228:
                    return "Ahora el zoo est\u00e1 abierto y los visitantes vendr\u00e1n!\u00a0Vamos a configurar el derecho de entrada.\u00a0Por favor, abra el men\u00fa de acciones a la derecha en la parte inferior derecha de la pantalla ...";
                case 229:
                    return "Vamos a configurar el derecho de entrada.\u00a0Por favor, busque y haga clic en el bot\u00f3n \"Mi Zoo '...";
                case 230:
                    return "Aqu\u00ed usted puede ver sus estad\u00edsticas del zool\u00f3gico y cambiar el precio de la entrada.Recuerde que cuanto mayor sea el precio de la entrada, los requerimientos de los visitantes ser\u00e1n mayores.\u00a0Ahora cambie la tarifa a $ 2";
                case 231:
                    return "Recuerde que los visitantes deben estar felices para aceptar tarifas m\u00e1s altas!";
                case 232:
                    return "A fin de mantener contentos a los visitantes y aumentar sus ingresos hay que tener cuidado de los animales, las plantas y mantener limpio el parque zool\u00f3gico.\u00a0Para ello, tiene que contratar empleados.\u00a0Por favor, abra el men\u00fa de acciones a la izquierda otra vez ...";
                case 233:
                    return "Vamos a contratar a un empleado.\u00a0Por favor, busque y haga clic en el bot\u00f3n \"Contratar empleados ...";
                case 234:
                    return "Aqu\u00ed usted puede contratar a los empleados.\u00a0Los cuidadores de animales se har\u00e1n cargo de sus animales, los jardineros se har\u00e1 cargo de las plantas y los adornos y Limpiadores mantendr\u00e1n su zool\u00f3gico limpio.\u00a0Ahora, por favor contrate cualquier empleado que desee ...";
                case 235:
                    return "Recuerde que para mantener bien a los animales, plantas y visitantes, hay que contratar a suficientes empleados!";
                case 236:
                    return "Hay una cosa m\u00e1s importante.\u00a0Usted debe recordar guardar el juego de vez en cuando para no perder sus esfuerzos.\u00a0Vamos a hacerlo ahora.\u00a0Por favor, abra el men\u00fa de acciones nuevamente a la derecha ...";
                case 237:
                    return "Vamos a guardar el juego.\u00a0Por favor, busque y haga clic en el bot\u00f3n \"Guardar\" \u2026";
                case 238:
                    return "Ahora ya sabes todo lo que necesitas sobre el Zoo!\u00a0Ya est\u00e1 listo para iniciar un modo de campa\u00f1a.\u00a0\u00a1Buena suerte!";
                case 239:
                    return "Bien!";
                case 240:
                    return "\u00a1No!\u00a0Vamos a intentarlo de nuevo ...";
                case 241:
                    return "Bienvenidos a Animal Tycoon 2!\u00a0Vamos a empezar un r\u00e1pido tutorial ...";
                case 242:
                    return "Bienvenido de nuevo a los animales Tycoon 2 Tutorial!\u00a0Vamos a seguir ...";
                case 243:
                    return "Bienvenidos a Animal Tycoon 2 Campa\u00f1a!\u00a0Aqu\u00ed est\u00e1 su misi\u00f3n:";
                case 244:
                    return "Bienvenido de nuevo aAnimal Tycoon 2 Campa\u00f1a!\u00a0Esta es su misi\u00f3n actual:";
                case 245:
                    return "\u00a1Enhorabuena! Campa\u00f1a completa!\u00a0Ahora puedes jugar el siguiente modo de campa\u00f1a.";
                case 246:
                    return "\u00a1Enhorabuena! Ha completado todas las campa\u00f1as!\u00a0Ahora construir un zool\u00f3gico a\u00fan mayor en el modo sin fin!";
                case 247:
                    return "Dos\u00a0corrales\u00a0diferentes";
                case 248:
                    return "4\u00a0animales";
                case 249:
                    return "Diario\u00a0de ingresos\u00a0de\u00a0$ 500";
                case 250:
                    return "Balance positivo";
                case 251:
                    return "Tienda de Hamburguesas";
                case 252:
                    return "Tienda de Papas Fritas";
                case 253:
                    return "2000\u00a0visitantes\u00a0por\u00a0d\u00eda";
                case 254:
                    return "Balance positivo";
                case 255:
                    return "Corral de cerro para gorila";
                case 256:
                    return "Corran de planicie\u00a0normal\u00a0con\u00a0Elefante";
                case 257:
                    return "Corral del desierto\u00a0con\u00a0canguro";
                case 258:
                    return "Balance positivo";
                case 259:
                    return "10\u00a0animales";
                case 260:
                    return "10\u00a0empleados";
                case 261:
                    return "Balance positivo";
                case 262:
                    return "5000\u00a0visitantes\u00a0por\u00a0d\u00eda";
                case 263:
                    return "Balance positivo";
                case 264:
                    return "Un\u00a0animal\u00a0de\u00a0cada\u00a0especie";
                case 265:
                    return "Balance positivo";
                case 266:
                    return "Zool\u00f3gico de\u00a0la fama\u00a0de\u00a012.000";
                case 267:
                    return "Balance positivo";
                case 268:
                    return "Los visitantes est\u00e1n 90%\u00a0feliz";
                case 269:
                    return "Entrada\u00a0$ 15";
                case 270:
                    return "Balance positivo";
                case 271:
                    return "Un\u00a0Mill\u00f3n de\u00a0D\u00f3lares";
                case 272:
                    return "Misi\u00f3n";
                case 273:
                    return "Objetivos cumplidos:";
                case 274:
                    return "Objetivos\u00a0no cumplen los requisitos:";
                case 275:
                    return "Quejas";
                case 276:
                    return "Mucha basura";
                case 277:
                    return "Poca vegetaci\u00f3n";
                case 278:
                    return "No hay suficientestiendas de papas fritas";
                case 279:
                    return "No hay suficientes\u00a0tiendas de\u00a0Hamburguesa";
                case 280:
                    return "No hay suficientes\u00a0tiendas\u00a0de helado";
                case 281:
                    return "Los ba\u00f1os\u00a0no son suficientes";
                case 282:
                    return "Precio de la entrada\u00a0demasiado\u00a0alta";
                case 283:
                    return "Animales\u00a0con miedo";
                case 284:
                    return "Animales en corrales falsos";
                case 285:
                    return "Animales hambrientos";
                case 286:
                    return "Visitar:";
                }
                // Last break. From here, and from any code with no table, control reaches the
                // shared switch below.
                break;
        }
        // Language names are shown the same way in every language
        switch(m) {
            // This switch runs under every code, including codes with no table, so getText(12) to
            // getText(19) return the same eight names whatever Assets.language holds.
            case 12:
                return "English";
            case 13:
                return "Polski";
            case 14:
                return "Deutsch";
            case 15:
                return "\u0420\u0443\u0441\u0441\u043a\u0438\u0439";
            case 16:
                return "Italiano";
            case 17:
                return "Francais";
            case 18:
                return "Espa\u00f1ol";
            case 19:
                return "\u010ce\u0161tina";
        }
        // Reached by any id that no table returned and that lies outside 12 to 19, such as -1 or
        // 287. It is also reached by ids 0–11 and 20–286 when the code has no table. Returning ""
        // keeps the result non-null: split("", '\n') then gives a one-element array holding "",
        // and replaceFirst on "" returns "" because the search finds nothing.
        return "";
    }

    /**
     * Cuts s at every occurrence of delim and returns the pieces in order, keeping empty ones. For
     * split("a,,b", ',') the delimiters are found at 1 and 2, giving "a", "" and "b"; a trailing
     * delimiter, as in "a,", adds a final "". With n delimiters the result has n + 1 pieces, so a
     * string with none comes back as a one-element array holding the whole of s.
     */
    public static String[] split(String s,char delim) {      
       // Pieces are collected in a raw Vector because their count is known only after the scan.
       // Its elements come back as Object, hence the cast when copying them into the array at the
       // end.
       Vector v=new Vector();
       // If s is null, the first indexOf throws NullPointerException before anything is added. The
       // catch below discards it, the Vector stays empty, and the method returns a zero-length
       // array instead of passing the exception on.
       try {
           int ind=0;
           int start=0;
           // The first search starts at index 0. When delim does not occur, ind is -1, the loop is
           // skipped, and only the tail step below runs, adding the whole string.
           ind=s.indexOf(delim);
           // Loop invariant: start is the index just past the previous delimiter (or 0), and ind
           // is the next delimiter at or after start. So substring(start, ind) is exactly one
           // piece, and it is empty when two delimiters touch.
           while(ind>=0) {
               v.addElement(s.substring(start,ind));
               // The delimiter is a single char, so stepping one past ind skips it exactly. For
               // "a,,b" the first find at 1 sets start to 2, and the next search finds the second
               // comma right at 2, which produces the empty middle piece.
               start=ind+1;
               // When the delimiter was the last char, start equals s.length(). indexOf from there
               // returns -1, which ends the loop and leaves an empty tail for the step below.
               ind=s.indexOf(delim,start);
           }
           // Adds everything after the last delimiter, so this runs once whenever s is non-null:
           // "abc" with no delimiter gives "abc", "a," gives "" here, and "" gives a single "".
           v.addElement(s.substring(start,s.length()));
       } catch (Exception e) { };
       // The array is sized from the Vector, so it holds exactly the collected pieces: none when s
       // was null.
       String[] ret=new String[v.size()];
       for(int i=0;i<v.size();i++) ret[i]=(String)v.elementAt(i);
       return ret;
    }

   /**
    * Returns in with its first occurrence of what swapped for with, leaving later occurrences
    * alone. For replaceFirst("Welcome _NAME_!", "_NAME_", "Penguin") the match is at 8, so the
    * result is "Welcome " + "Penguin" + "!", which is "Welcome Penguin!". A text with two
    * different placeholders, such as 142, needs one call per placeholder.
    */
   public static String replaceFirst(String in, String what, String with) {
      // The initial "" never reaches the caller. The try either assigns the full result or throws,
      // and the catch then replaces s with in.
      String s="";
      try {
         // indexOf gives -1 when what does not occur, and 0 when what is "", since an empty string
         // matches at the start.
         int i=in.indexOf(what);
         // With i = -1, substring(0, -1) throws StringIndexOutOfBoundsException, and the catch
         // returns in unchanged; that is how a missing placeholder leaves the text as it was. A
         // null in or what throws NullPointerException here or just above and ends in the same
         // catch.
         s=in.substring(0,i);
         // A null with makes concat throw NullPointerException. The catch then returns in with the
         // placeholder still in place, so no half-built string is returned.
         s=s.concat(with);
         // Resumes after the matched text, since i + what.length() is the index just past the
         // match. With what = "", i is 0 and the length is 0, so with is put in front of the whole
         // input: replaceFirst("ab", "", "x") gives "xab".
         s=s.concat(in.substring(i+what.length()));
      } catch(Exception e) {
         // Any exception from the steps above lands here, and the result falls back to the input
         // itself, which is null when in was null.
         s=in;
      }
      return s;
   }
}
