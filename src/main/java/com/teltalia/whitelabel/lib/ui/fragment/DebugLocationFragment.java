/*
 * Shows a debug dialog listing named map points and lets the user pick one to override the app's
 * location. On first use, onCreateDialog fills a static insertion-ordered map of SimulatedLocation
 * entries and lists their descriptions in a ListView. A tap reaches onItemClick, which resolves
 * the row index back to an entry by position in that map. It then stores either a Location built
 * from the entry or null in ConstantSettings, and posts a cache-clear event followed by a
 * channel-load event on the shared bus. The map is static, so every instance of the dialog shares
 * it and builds it at most once per process.
 */
package com.teltalia.whitelabel.lib.ui.fragment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.location.Location;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.teltalia.whitelabel.lib.domain.ConstantSettings;
import com.teltalia.whitelabel.lib.eventbus.BusProvider;
import com.teltalia.whitelabel.lib.eventbus.ClearCacheEvent;
import com.teltalia.whitelabel.lib.eventbus.LoadChannelsEvent;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import timber.log.Timber;

/**
 * Debug location page
 */

public class DebugLocationFragment extends DialogFragment implements AdapterView.OnItemClickListener {
    /**
     * Shared by all instances and left null until the first onCreateDialog call fills it.
     * Iteration order is insertion order, and both the list rows and the click lookup rely on that
     * order. Nothing in this class clears it again, so it lasts as long as the class stays loaded.
     */
    private static LinkedHashMap<Integer, SimulatedLocation> locations = null;
    public static final String DEBUG_TAG = "DLF";

    /**
     * Builds a plain AlertDialog whose only content is the list. It has no buttons, so choosing a
     * row is the only action the dialog offers.
     */
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        // Both the builder and the list use the hosting activity as their context, so the fragment
        // must be attached when this runs.
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        ListView list = new ListView(getActivity());
        // Lazy fill. A second dialog, or a recreated one, reuses the same map without rebuilding
        // it.
        if (locations == null) {
            populateLocations();
        }
        // Labels are collected in map iteration order, so row N of the list is the Nth entry put
        // into the map, whatever its integer key.
        List<String> opts = new ArrayList<String>();
        for (Map.Entry<Integer, SimulatedLocation> entry : locations.entrySet()) {
            opts.add(entry.getValue().Description);
        }
        // This layout's item is the TextView with id text1, which is why onItemClick can cast the
        // clicked view to TextView. ArrayAdapter reports each row's position as its item id.
        list.setAdapter(new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1, android.R.id.text1, opts));
        // The fragment is its own click listener, so each row tap calls onItemClick below.
        list.setOnItemClickListener(this);
        builder.setView(list);

        // The title is a fixed English string, not a resource.
        builder.setTitle("Choose Location");

        return builder.create();
    }

    /**
     * Turns the chosen row into a debug location. An entry with a non-zero latitude becomes a
     * Location that is stored in ConstantSettings, after which caches are cleared and channels
     * reloaded. The entry with latitude 0 clears the debug location instead, and caches are
     * cleared and channels reloaded the same way. The dialog is
     * dismissed afterwards unless the map is null.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The id logged here equals the row position, for the reason noted at the adapter above.
        Timber.i("clicked item %d%n", id);
        // Guards against a click arriving while the static map is unset. Returning here skips
        // dismiss(), so the dialog stays open.
        if (locations == null) {
            Timber.e("location map is somehow null!");
            return;
        }
        // Narrows the long id to an int for list indexing. An id outside the int range throws
        // instead of wrapping.
        int key = toIntChecked(id);
        // Read only for the log line below.
        CharSequence text = ((TextView) view).getText();
        // the adapter's item id is the row index, which follows the map's insertion order
        SimulatedLocation sim = new ArrayList<>(locations.values()).get(key);
        // A latitude of exactly 0 is the marker for the first entry. Every other table entry has a
        // non-zero latitude, so every other entry takes this branch.
        if ((sim != null) && (sim.Latitude != 0)) {
            // Both the log and the toast show the entry through SimulatedLocation.toString,
            // including its coordinates and description.
            Timber.i("text is %s setting simulated location to %s", text.toString(), sim.toString());
            Toast.makeText(getActivity(), String.format("setting simulated location to %s", sim.toString()), Toast.LENGTH_LONG).show();
            // The Location gets the provider name "debug" and a fixed accuracy of 5 metres. No
            // time or altitude is set on it.
            Location loc = new Location("debug");
            loc.setAccuracy(5.0f);
            loc.setLatitude(sim.Latitude);
            loc.setLongitude(sim.Longitude);
            // Replaces whatever location override is stored in ConstantSettings. This branch does
            // not touch the map itself.
            ConstantSettings.setDebugLocation(loc);
            // Clearing is posted before loading, so anything on the bus sees the clear request
            // ahead of the reload request for the new location.
            BusProvider.getInstance().post(new ClearCacheEvent());
            BusProvider.getInstance().post(new LoadChannelsEvent());
        } else if ((sim != null) && (sim.Latitude == 0)) {
            // current location chosen
            Timber.i("current chosen set to null");
            // Null removes the override; the caches are cleared and channels reloaded as above.
            ConstantSettings.setDebugLocation(null);
            // Same event pair and order as the simulated branch, so picking the first entry
            // refreshes just as picking a city does. This branch shows no toast, only a log line.
            BusProvider.getInstance().post(new ClearCacheEvent());
            BusProvider.getInstance().post(new LoadChannelsEvent());
        }
        // Reached after either branch, and also when the entry is null. Only the early return for
        // a null map skips it.
        dismiss();
    }

    /**
     * Returns the value unchanged when it fits in an int and throws IllegalArgumentException
     * otherwise. For example, 210 returns 210, while 2147483648 (one past Integer.MAX_VALUE)
     * throws.
     */
    private static int toIntChecked(long value) {
        if (value < Integer.MIN_VALUE || value > Integer.MAX_VALUE) {
            throw new IllegalArgumentException
                    (value + " cannot be cast to int without changing its value.");
        }
        // The cast is safe here because the range check above has already passed.
        return (int) value;
    }

    /**
     * Populate map of all simulated locations.
     */
    private static void populateLocations() {
        // Rebuilds the map from scratch. The order of the put calls below is the order of the
        // dialog rows, and the integer keys do not affect selection.
        locations = new LinkedHashMap<>();
        // Zero coordinates mark the entry that removes the override rather than setting one. It
        // sits at row 0, the top of the list.
        locations.put(0, new SimulatedLocation("Current Location", 0d, 0d));
        locations.put(1, new SimulatedLocation("Abilene-Sweetwater", 32.2608506877061, -99.5460898932784));
        locations.put(2, new SimulatedLocation("Albany, GA", 31.5683356845759, -83.6730907966523));
        locations.put(3, new SimulatedLocation("Albany-Schenectady-Troy", 43.0013995735223, -73.8183009888373));
        locations.put(4, new SimulatedLocation("Albuquerque-Santa Fe", 34.7330570254777, -105.560918101698));
        locations.put(5, new SimulatedLocation("Alexandria, LA", 31.304595406824, -92.5277344390273));
        locations.put(6, new SimulatedLocation("Alpena", 44.9033730092072, -83.4620938681743));
        locations.put(7, new SimulatedLocation("Amarillo", 35.1033651379635, -102.782137465969));
        locations.put(8, new SimulatedLocation("Anchorage", 61.2943927154425, -150.440271774846));
        locations.put(9, new SimulatedLocation("Atlanta", 33.948112467909, -84.3027413536028));
        locations.put(10, new SimulatedLocation("Augusta", 33.34758590917, -82.0749607230182));
        locations.put(11, new SimulatedLocation("Austin", 30.2715184363793, -97.7234363951012));
        locations.put(12, new SimulatedLocation("Bakersfield", 35.2214346246579, -119.057406617097));
        locations.put(13, new SimulatedLocation("Baltimore", 38.964639080472, -76.2918783043636));
        locations.put(14, new SimulatedLocation("Bangor", 44.6366862849137, -68.3801192851914));
        locations.put(15, new SimulatedLocation("Baton Rouge", 30.2705300311573, -91.3578789656818));
        locations.put(16, new SimulatedLocation("Beaumont-Port Arthur", 30.2620437979068, -94.173092898818));
        locations.put(17, new SimulatedLocation("Bend, OR", 43.9561260810195, -120.967404523316));
        locations.put(18, new SimulatedLocation("Billings", 45.9073964820194, -108.883044356859));
        locations.put(19, new SimulatedLocation("Biloxi-Gulfport", 30.5982612947734, -88.778026496466));
        locations.put(20, new SimulatedLocation("Binghamton", 42.2777807577865, -75.4682146274925));
        locations.put(21, new SimulatedLocation("Birmingham Anniston and Tuscaloosa", 33.3751800859452, -86.9388562012054));
        locations.put(22, new SimulatedLocation("Bluefield-Beckley-Oak Hill", 37.5494621165052, -81.0832694448761));
        locations.put(23, new SimulatedLocation("Boise", 44.2411700002821, -116.550456548222));
        locations.put(24, new SimulatedLocation("Boston Manchester, NH", 42.0671775835665, -70.7947376338406));
        locations.put(25, new SimulatedLocation("Bowling Green", 37.0711008858969, -85.9415505283772));
        locations.put(26, new SimulatedLocation("Buffalo", 42.7952659210059, -78.7301145471552));
        locations.put(27, new SimulatedLocation("Burlington-Plattsburgh", 43.9387105976116, -72.5976074789784));
        locations.put(28, new SimulatedLocation("Butte-Bozeman", 45.8774208111203, -112.373535274552));
        locations.put(29, new SimulatedLocation("Casper-Riverton", 43.4395579022886, -108.014706263069));
        locations.put(30, new SimulatedLocation("Cedar Rapids-Waterloo-Iowa City Dubuque", 42.3491711919549, -91.666231710888));
        locations.put(31, new SimulatedLocation("Champaign & Springfield-Decatur", 39.8159049424275, -89.0484424861774));
        locations.put(32, new SimulatedLocation("Charleston, SC", 33.0606395087113, -79.7933656607353));
        locations.put(33, new SimulatedLocation("Charleston-Huntington", 38.5396337505443, -82.1028630955872));
        locations.put(34, new SimulatedLocation("Charlotte", 35.368124701094, -80.9187057145466));
        locations.put(35, new SimulatedLocation("Charlottesville", 38.1297555277462, -78.4151975209936));
        locations.put(36, new SimulatedLocation("Chattanooga", 35.1478730788553, -84.6903681644964));
        locations.put(37, new SimulatedLocation("Cheyenne-Scottsbluff", 41.7950219894768, -104.282163719771));
        locations.put(38, new SimulatedLocation("Chicago", 41.4099831938893, -87.8962746516109));
        locations.put(39, new SimulatedLocation("Chico-Redding", 40.3119368763373, -122.253591549526));
        locations.put(40, new SimulatedLocation("Cincinnati", 38.9696265761927, -84.4389480200286));
        locations.put(41, new SimulatedLocation("Clarksburg-Weston", 38.9888890948667, -80.4470571508729));
        locations.put(42, new SimulatedLocation("Cleveland-Akron Canton", 41.0585836672281, -81.9498881984718));
        locations.put(43, new SimulatedLocation("Colorado Springs-Pueblo", 38.155724367448, -104.335037168898));
        locations.put(44, new SimulatedLocation("Columbia, SC", 34.0468586110396, -80.7984204220436));
        locations.put(45, new SimulatedLocation("Columbia-Jefferson City", 38.9553625652978, -92.2570055843107));
        locations.put(46, new SimulatedLocation("Columbus, GA", 32.2147194954124, -84.8371083510796));
        locations.put(47, new SimulatedLocation("Columbus, OH", 39.9835098923695, -82.6462448571958));
        locations.put(48, new SimulatedLocation("Columbus-Tupelo-West Point", 33.9358603704721, -88.9346762829995));
        locations.put(49, new SimulatedLocation("Corpus Christi", 27.669602825446, -97.3428713516982));
        // Key 51 is put before key 50, so this entry is row 50 and the Dallas entry after it is
        // row 51. Rows follow put order, not key order.
        locations.put(51, new SimulatedLocation("Davenport-Rock Island-Moline", 41.451663062787, -90.4324888270003));
        // Sits at row 51 even though its key is 50, as explained for the entry above.
        locations.put(50, new SimulatedLocation("Dallas-Fort Worth", 32.9056419103022, -96.9165985857516));
        locations.put(52, new SimulatedLocation("Dayton", 40.0429209952915, -84.256110303381));
        locations.put(53, new SimulatedLocation("Denver", 40.1324006713716, -106.428133077072));
        locations.put(54, new SimulatedLocation("Des Moines-Ames", 41.6426682822977, -93.8715436920448));
        locations.put(55, new SimulatedLocation("Detroit", 42.3888324015558, -83.0683879544512));
        locations.put(56, new SimulatedLocation("Dothan", 31.3228793458083, -85.0956968629652));
        locations.put(57, new SimulatedLocation("Duluth-Superior", 47.5495175202975, -94.2845689069597));
        locations.put(58, new SimulatedLocation("El Paso", 31.7252470374097, -105.879932322808));
        locations.put(59, new SimulatedLocation("Elmira Corning", 42.1802179018345, -77.0620881562156));
        locations.put(60, new SimulatedLocation("Erie", 41.8138397460106, -79.6870907015061));
        locations.put(61, new SimulatedLocation("Eugene", 43.6154362708742, -123.460579102646));
        locations.put(62, new SimulatedLocation("Eureka", 41.0204891728328, -123.987366348946));
        locations.put(63, new SimulatedLocation("Evansville", 37.7387048242732, -87.4784271315672));
        locations.put(64, new SimulatedLocation("Fairbanks", 65.3193749350927, -150.468916925293));
        locations.put(65, new SimulatedLocation("Fargo-Valley City", 47.7539525639421, -96.9370398333814));
        locations.put(66, new SimulatedLocation("Flint-Saginaw-Bay City", 43.7241343863855, -84.9636840228769));
        locations.put(67, new SimulatedLocation("Fort Myers-Naples", 27.2486284504181, -81.9553170861038));
        locations.put(68, new SimulatedLocation("Fort Smith-Fayetteville-Springdale-Rogers", 35.3794407079606, -94.2002651457475));
        locations.put(69, new SimulatedLocation("Fort Wayne", 40.9712222930201, -85.0509186589013));
        locations.put(70, new SimulatedLocation("Fresno-Visalia", 37.0723010329821, -119.711347971308));
        locations.put(71, new SimulatedLocation("Gainesville", 29.2788774379144, -82.9523555719633));
        locations.put(72, new SimulatedLocation("Glendive", 46.8908558504315, -104.943399873986));
        locations.put(73, new SimulatedLocation("Grand Junction-Montrose", 38.420271687412, -108.14454981554));
        locations.put(74, new SimulatedLocation("Grand Rapids-Kalmazoo-Battle Creek", 42.6638116398855, -85.5773937864139));
        locations.put(75, new SimulatedLocation("Great Falls", 47.7792235960882, -110.336825568022));
        locations.put(76, new SimulatedLocation("Green Bay-Appleton", 44.9856715558661, -87.7074363513514));
        locations.put(77, new SimulatedLocation("Greensboro-High Point-Winston-Salem", 36.1655255006935, -80.2830232321931));
        locations.put(78, new SimulatedLocation("Greenville-New Bern-Washington", 35.0955216558999, -78.0612667888698));
        locations.put(79, new SimulatedLocation("Greenville-Spartanburg-Asheville-Anderson", 34.9983050700034, -82.6135934715346));
        locations.put(80, new SimulatedLocation("Greenwood-Greenville", 33.6587982899582, -90.5463428401052));
        locations.put(81, new SimulatedLocation("Harlingen-Weslaco-Brownsville-McAllen", 26.2576186706842, -97.5323268323802));
        locations.put(82, new SimulatedLocation("Harrisburg-Lancaster-Lebanon-York", 40.3299588979958, -77.0971029012489));
        locations.put(83, new SimulatedLocation("Harrisonburg", 38.4537703301247, -79.1542858125343));
        locations.put(84, new SimulatedLocation("Hartford-New Haven", 41.4080822371936, -72.5448169379024));
        locations.put(85, new SimulatedLocation("Hattiesburg-Laurel", 31.4828535579838, -89.3448878473224));
        locations.put(86, new SimulatedLocation("Helena", 47.1771392999259, -112.409010227806));
        locations.put(87, new SimulatedLocation("Honolulu", 20.6527921559014, -156.833376669084));
        locations.put(88, new SimulatedLocation("Houston", 29.2168041760511, -95.6853005054755));
        locations.put(89, new SimulatedLocation("Huntsville-Decatur Florence", 34.9097413348899, -87.0110508117721));
        locations.put(90, new SimulatedLocation("Idaho Falls-Pocatello", 43.801314899297, -112.745941732753));
        locations.put(91, new SimulatedLocation("Indianapolis", 40.0039485851275, -86.3157270193866));
        locations.put(92, new SimulatedLocation("Jackson, MS", 32.1904942480503, -90.842120402598));
        locations.put(93, new SimulatedLocation("Jackson, TN", 35.5199305163366, -88.9654293149764));
        locations.put(94, new SimulatedLocation("Jacksonville", 30.7739086437755, -81.5945379099022));
        locations.put(95, new SimulatedLocation("Johnstown-Altoona", 40.7810066722327, -78.3483740929328));
        locations.put(96, new SimulatedLocation("Jonesboro", 36.1063423194862, -91.207357298708));
        locations.put(97, new SimulatedLocation("Joplin-Pittsburg", 37.1201408834356, -95.0325383045588));
        locations.put(98, new SimulatedLocation("Juneau", 57.6655525356597, -134.533147742474));
        locations.put(99, new SimulatedLocation("Kansas City", 39.4908188103984, -94.1859898556263));
        locations.put(100, new SimulatedLocation("Knoxville", 36.3048370879509, -83.8679331651191));
        locations.put(101, new SimulatedLocation("La Crosse-Eau Claire", 44.2563720608329, -91.3454867110071));
        locations.put(102, new SimulatedLocation("Lafayette, IN", 40.3343577877625, -87.1655228782742));
        locations.put(103, new SimulatedLocation("Lafayette, LA", 30.0253535125577, -92.0487679153207));
        locations.put(104, new SimulatedLocation("Lake Charles", 30.1864413135059, -93.1470297835962));
        locations.put(105, new SimulatedLocation("Lansing", 42.4193610121093, -84.6158396646156));
        locations.put(106, new SimulatedLocation("Laredo", 27.4782528678674, -99.378535548961));
        locations.put(107, new SimulatedLocation("Las Vegas", 36.9294519434315, -115.377068537668));
        locations.put(108, new SimulatedLocation("Lexington", 37.5137493811118, -83.9645385370514));
        locations.put(109, new SimulatedLocation("Lima", 40.7667864472659, -84.1387561854204));
        locations.put(110, new SimulatedLocation("Lincoln & Hastings-Kearney", 41.1287241713281, -98.9803016119591));
        locations.put(111, new SimulatedLocation("Little Rock-Pine Bluff", 34.5663314031303, -92.3021707260454));
        locations.put(112, new SimulatedLocation("Los Angeles", 34.4377230070077, -117.948268354739));
        locations.put(113, new SimulatedLocation("Louisville", 38.1312700948562, -85.764264543706));
        locations.put(114, new SimulatedLocation("Lubbock", 33.2898708902688, -101.430110266089));
        locations.put(115, new SimulatedLocation("Macon", 32.6052197998403, -83.3954303947809));
        locations.put(116, new SimulatedLocation("Madison", 43.366691635845, -89.9102498738072));
        locations.put(117, new SimulatedLocation("Mankato", 43.9593704866088, -94.4730692606914));
        locations.put(118, new SimulatedLocation("Marquette", 46.4698448901818, -87.681229104866));
        locations.put(119, new SimulatedLocation("Medford-Klamath Falls", 42.2352019940829, -122.773481279831));
        locations.put(120, new SimulatedLocation("Memphis", 35.2268432838717, -89.7889663941786));
        locations.put(121, new SimulatedLocation("Meridian", 32.379896968481, -88.2205642723631));
        locations.put(122, new SimulatedLocation("Miami-Fort Lauderdale", 25.2476616198633, -80.8082074211533));
        locations.put(123, new SimulatedLocation("Milwaukee", 43.2533980994839, -88.2504172598357));
        locations.put(124, new SimulatedLocation("Minneapolis-Saint Paul", 45.4398029789316, -94.1740736297409));
        locations.put(125, new SimulatedLocation("Minot-Bismarck-Dickinson Williston", 46.8839213567683, -103.036692356548));
        locations.put(126, new SimulatedLocation("Missoula", 47.4150699320559, -114.32509358173));
        locations.put(127, new SimulatedLocation("Mobile-Pensacola Fort Walton Beach", 30.6282346451093, -87.4080001732778));
        locations.put(128, new SimulatedLocation("Monroe-El Dorado", 32.2048809634569, -91.7451584551305));
        locations.put(129, new SimulatedLocation("Monterey-Salinas", 36.7198245767113, -121.552903304668));
        locations.put(130, new SimulatedLocation("Montgomery-Selma", 32.2310483761037, -86.7084459904464));
        locations.put(131, new SimulatedLocation("Myrtle Beach-Florence", 34.3708775293751, -79.5227527761844));
        locations.put(132, new SimulatedLocation("Nashville", 36.2836113444054, -86.506193385382));
        locations.put(133, new SimulatedLocation("New Orleans", 29.2283627666261, -89.4895797255563));
        locations.put(134, new SimulatedLocation("New York", 40.7185392069036, -73.6542343110307));
        locations.put(135, new SimulatedLocation("Norfolk-Portsmouth-Newport News", 36.6769991010461, -77.2775768677882));
        locations.put(136, new SimulatedLocation("North Platte", 41.4878116605905, -100.949694601898));
        locations.put(137, new SimulatedLocation("Odessa-Midland", 30.8877340922019, -102.79811220459));
        locations.put(138, new SimulatedLocation("Oklahoma City", 35.2320250918196, -97.5614194982819));
        locations.put(139, new SimulatedLocation("Omaha", 41.2818545481693, -96.0386971579508));
        locations.put(140, new SimulatedLocation("Orlando-Daytona Beach-Melbourne", 28.6887291519551, -81.032445467694));
        locations.put(141, new SimulatedLocation("Ottumwa-Kirksville", 40.2812750918092, -92.6595145240044));
        locations.put(142, new SimulatedLocation("Paducah-Cape Girardeau-Harrisburg", 37.1609706519645, -89.52119795525));
        locations.put(143, new SimulatedLocation("Palm Springs", 33.7062717575599, -116.388022741387));
        locations.put(144, new SimulatedLocation("Panama City", 29.9951583027651, -85.2398620386027));
        locations.put(145, new SimulatedLocation("Parkersburg", 39.3896011486664, -81.4540585973309));
        locations.put(146, new SimulatedLocation("Peoria-Bloomington", 40.7686621523899, -89.4838410124216));
        locations.put(147, new SimulatedLocation("Philadelphia", 39.9294, -75.213412));
        locations.put(148, new SimulatedLocation("Phoenix", 34.5572120103488, -113.20107261031));
        locations.put(149, new SimulatedLocation("Pittsburgh", 40.3315139128465, -79.6406475655552));
        locations.put(150, new SimulatedLocation("Porland, OR", 44.9322691402408, -121.072371106964));
        locations.put(151, new SimulatedLocation("Portland-Auburn", 43.9650310879608, -69.9222545972415));
        locations.put(152, new SimulatedLocation("Presque Isle", 46.7460751311981, -68.8101159577992));
        locations.put(153, new SimulatedLocation("Providence-New Bedford", 41.6061517481476, -71.2752135891949));
        locations.put(154, new SimulatedLocation("Quincy-Hannibal-Keokuk", 40.0137696705666, -90.8994344419536));
        locations.put(155, new SimulatedLocation("Raleigh-Durham", 35.7007254812051, -78.6575551807966));
        locations.put(156, new SimulatedLocation("Rapid City", 44.0222165922904, -103.42326778531));
        locations.put(157, new SimulatedLocation("Reno", 39.3298289604761, -119.308078910601));
        locations.put(158, new SimulatedLocation("Richmond-Petersburg", 37.6388513878043, -77.1241583264285));
        locations.put(159, new SimulatedLocation("Roanoke-Lynchburg", 37.4320026870961, -79.8813419688231));
        locations.put(160, new SimulatedLocation("Rochester, NY", 43.0668823348266, -77.2486155021883));
        locations.put(161, new SimulatedLocation("Rochester-Mason City-Austin", 43.6323558963819, -92.6840163541445));
        locations.put(162, new SimulatedLocation("Rockford", 42.0563999383707, -89.2913183514146));
        locations.put(163, new SimulatedLocation("Sacramento-Stockton-Modesto", 38.5615350191027, -121.281585403739));
        locations.put(164, new SimulatedLocation("Saint Joseph", 40.0386140031127, -94.8784925710009));
        locations.put(165, new SimulatedLocation("Saint Louis", 38.5277602382311, -90.432095656095));
        locations.put(166, new SimulatedLocation("Salisbury", 38.3499755988026, -75.4314217105814));
        locations.put(167, new SimulatedLocation("Salt Lake City", 41.6698880182386, -111.784450905464));
        locations.put(168, new SimulatedLocation("San Angelo", 30.9966937219293, -100.573468090044));
        locations.put(169, new SimulatedLocation("San Antonio", 29.3170353863003, -98.6103898660724));
        locations.put(170, new SimulatedLocation("San Diego", 32.8925550335158, -117.160014935507));
        locations.put(171, new SimulatedLocation("San Francisco-Oakland-San Jose", 37.9744135636705, -122.335879528358));
        locations.put(172, new SimulatedLocation("Santa Barbara-Santa Maria-San Luis Obispo", 34.7948552642592, -120.241140383786));
        locations.put(173, new SimulatedLocation("Savannah", 32.0051744953783, -81.1225728423566));
        locations.put(174, new SimulatedLocation("Seattle-Tacoma", 46.4878396255061, -123.764772281216));
        locations.put(175, new SimulatedLocation("Sherman-Ada", 34.2419541363605, -96.3256877236838));
        locations.put(176, new SimulatedLocation("Shreveport", 32.9560900311266, -93.8498597187993));
        locations.put(177, new SimulatedLocation("Sioux City", 42.6388556178609, -96.3271135091164));
        locations.put(178, new SimulatedLocation("Sioux Falls Mitchell", 44.1757767540954, -98.8844542110074));
        locations.put(179, new SimulatedLocation("South Bend-Elkhart", 41.5880256137259, -86.2063712073113));
        locations.put(180, new SimulatedLocation("Spokane", 47.1074846013798, -117.012398127037));
        locations.put(181, new SimulatedLocation("Springfield MO", 37.0946733617969, -92.2463033337867));
        locations.put(182, new SimulatedLocation("Springfield-Holyoke", 42.378341241279, -72.5905455374277));
        locations.put(183, new SimulatedLocation("Syracuse", 43.0134411825156, -76.0159634766727));
        locations.put(184, new SimulatedLocation("Tallahassee-Thomasville", 30.5328986923885, -83.7565709353334));
        locations.put(185, new SimulatedLocation("Tampa-Saint Petersburg Sarasota", 28.1792155147104, -82.6905946074454));
        locations.put(186, new SimulatedLocation("Terre Haute", 39.3264632181414, -87.492982670693));
        locations.put(187, new SimulatedLocation("Toledo", 41.4596839831324, -83.29390953002));
        locations.put(188, new SimulatedLocation("Topeka", 39.0877638148832, -96.3776410461977));
        locations.put(189, new SimulatedLocation("Traverse City-Cadillac", 45.5969755291331, -84.9650564928626));
        locations.put(190, new SimulatedLocation("Tri-Cities TN-VA", 36.7353489057148, -82.6245798598015));
        locations.put(191, new SimulatedLocation("Tucson Sierra Vista", 32.0929811619458, -110.961334877211));
        locations.put(192, new SimulatedLocation("Tulsa", 35.8816532500196, -95.8961290569735));
        locations.put(193, new SimulatedLocation("Twin Falls", 43.331168463199, -113.995787814616));
        locations.put(194, new SimulatedLocation("Tyler-Longview Lufkin", 31.8332876383902, -95.1305798863921));
        locations.put(195, new SimulatedLocation("Utica", 43.1701265495705, -75.0479040690478));
        locations.put(196, new SimulatedLocation("Victoria", 28.7749516916007, -97.0114739194617));
        locations.put(197, new SimulatedLocation("Waco-Temple-Bryan", 31.1503980288525, -97.0446402364296));
        locations.put(198, new SimulatedLocation("Washington, DC", 38.5353210588197, -77.1766166639056));
        locations.put(199, new SimulatedLocation("Watertown", 44.1240787875091, -76.0310076721651));
        locations.put(200, new SimulatedLocation("Wausau-Rhinelander", 44.9991961725829, -89.5909977205479));
        locations.put(201, new SimulatedLocation("West Palm Beach-Fort Pierce", 27.2976743536626, -80.3223129685119));
        // No entry uses key 202, so this entry is row 202. The gap does not shift row lookup,
        // because rows come from value position, not key.
        locations.put(203, new SimulatedLocation("Wheeling-Steubenville", 39.7788078183536, -81.0205947415733));
        locations.put(204, new SimulatedLocation("Wichita Falls & Lawton", 34.1895071263233, -98.9205717456212));
        locations.put(205, new SimulatedLocation("Wichita-Hutchinson Plus", 38.6453933774564, -98.359280648065));
        locations.put(206, new SimulatedLocation("Wilkes Barre-Scranton", 41.1567783047137, -76.4251811227214));
        locations.put(207, new SimulatedLocation("Wilmington", 34.0999098094576, -78.1082277146347));
        locations.put(208, new SimulatedLocation("Yakima-Pasco-Richland-Kennewick", 46.3182851633181, -119.855779578928));
        locations.put(209, new SimulatedLocation("Youngstown", 41.0446378945726, -80.6349456451615));
        locations.put(210, new SimulatedLocation("Yuma-El Centro", 32.7175925909668, -115.996929797981));
        // The last put, so the map holds 211 entries. Selectable rows run from 0 to 210, and this
        // one is row 210.
        locations.put(211, new SimulatedLocation("Zanesville", 40.9271834119655, -82.0348951861051));
    }

    /**
     * Holder for simulated locations
     */
    public static class SimulatedLocation {

        /**
         * Fields are public and mutable. A change to an entry after the map is built is seen by
         * every later dialog and click, because the map is shared. A latitude of 0 has special
         * meaning in onItemClick.
         */
        public double Latitude;
        public double Longitude;
        /**
         * Used as the row label in the dialog. It is not required to be unique, because lookup is
         * by position.
         */
        public String Description;

        /**
         * Arguments come in the order description, latitude, longitude, which differs from the
         * order in which the fields are declared.
         */
        public SimulatedLocation(String description, double latitude, double longitude) {
            Latitude = latitude;
            Longitude = longitude;
            Description = description;
        }

        @Override
        public String toString() {
            // Used by the click log and toast, so a change to this format changes what the user
            // sees in the toast.
            return "SimulatedLocation{" +
                    "Latitude=" + Latitude +
                    ", Longitude=" + Longitude +
                    ", Description='" + Description + '\'' +
                    '}';
        }

    }
}
