/*
 * Decides whether a latitude/longitude point lies inside any of a fixed set of polygons, and
 * separately reports whether the device's GPS provider is switched on. The polygons live in one
 * static list that the class's static initializer fills once when the class loads, so every
 * instance sees the same shapes. A caller gets the shared instance from getInstance and passes a
 * GeoPoint to isInsidePolygons. That method tries each polygon in list order with the private
 * ray-casting test and stops at the first hit. isGpsEnabled is static, needs only a Context, and
 * does not touch the polygon data.
 */
package app.location.region;

import android.content.Context;
import android.location.LocationManager;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class RegionChecker{
	private BoundingBox[] borderBoxes = new BoundingBox[] {
			new BoundingBox(49.2204000000, 79.4462000000, 42.8899000000, 96.3300000000),
			new BoundingBox(54.1415000000, 109.6872000000, 39.3742000000, 135.0002000000),
			new BoundingBox(42.8899000000, 73.1246000000, 29.5297000000, 124.1432550000),
			new BoundingBox(29.5297000000, 82.9684000000, 26.7186000000, 97.0352000000),
			new BoundingBox(29.5297000000, 97.0253000000, 20.4140960000, 124.3673950000),
			new BoundingBox(20.4140960000, 107.9757930000, 17.8715420000, 111.7441040000) };
	private BoundingBox[] coastBoxes = new BoundingBox[] {
			new BoundingBox(25.3986230000, 119.9212650000, 21.7850060000, 122.4975590000),
			new BoundingBox(22.2840000000, 101.8652000000, 20.0988000000, 106.6650000000),
			new BoundingBox(21.5422000000, 106.4525000000, 20.4878000000, 108.0510000000),
			new BoundingBox(55.8175000000, 109.0323000000, 50.3257000000, 119.1270000000),
			new BoundingBox(55.8175000000, 127.4568000000, 49.5574000000, 137.0227000000),
			new BoundingBox(44.8922000000, 131.2662000000, 42.5692000000, 137.0227000000)
	};
	/**
	 * Lazily created shared instance; it stays null until the first getInstance call and is then
	 * reused for the rest of the process.
	 */
	private static RegionChecker instance;
	/**
	 * Returns the single shared instance, creating it on first use; the check and the assignment
	 * are not synchronized, so two threads racing on the first call could each construct one.
	 */
	public static RegionChecker getInstance(){
		if(instance==null){
			instance = new RegionChecker();
		}
		return instance;
	}
	/**
	 * Static and package-visible, so it is shared by all instances and filled in the static block
	 * below; each entry is one closed ring whose last vertex repeats its first.
	 */
	static List<GeoPoint[]> polygons;
	// Ray-casting test: toggles on each polygon edge crossed by a ray from the point.
	private boolean isInsidePolygon(GeoPoint[] geoPoints, double latitude, double longitude){
		// Logs the same tag and text as isInsidePolygons, so one lookup writes one line from the
		// caller plus one line per polygon tested.
		Log.d("qsllc", "=IsInsidePolygon==");
		// Parity of crossings: starts outside and flips on every counted edge, so an odd count
		// ends as true (inside) and an even count as false.
		boolean flag = false;
		// Reads index 0 without a length check, so an empty array throws
		// ArrayIndexOutOfBoundsException; every ring in the static list has at least four entries.
		GeoPoint previous = geoPoints[0];
		// Pairs each vertex with the one before it, giving length-1 edges; the ring is closed only
		// because the data repeats the first vertex at the end, and no wrap-around edge is added
		// here.
		for (int i = 1; i < geoPoints.length; i++) {
			GeoPoint current = geoPoints[i];
			// The ray runs from the point toward increasing latitude, and an edge counts only when
			// it crosses that ray. The longitude range is open at the low end and closed at the
			// high end, so a shared vertex is counted for exactly one of its two edges. Edges with
			// equal longitudes are skipped, which also keeps the division below from dividing by
			// zero. An edge with equal latitudes counts whenever the point is at or below it.
			// Otherwise the edge's latitude at the point's longitude is interpolated, and the edge
			// counts if the point is at or below that latitude.
			if ((longitude > Math.min(previous.longitude, current.longitude))
					&& (longitude <= Math.max(previous.longitude, current.longitude))
					&& (latitude <= Math.max(previous.latitude, current.latitude))
					&& (previous.longitude != current.longitude)
					&& ((previous.latitude == current.latitude) || (latitude <= (longitude - previous.longitude)
							* (current.latitude - previous.latitude)
							/ (current.longitude - previous.longitude) + previous.latitude))) {
				// Worked example with the last ring and point (31.6, 121.5). The first edge spans
				// longitudes 121.2039 to 121.8736 and its latitude at 121.5 is about 31.6675, so
				// 31.6 is below it and flag becomes true. The second edge spans 121.5464 to
				// 121.8736, which does not include 121.5, so it is skipped. The third edge
				// interpolates to about 31.5676, which is below 31.6, so it does not count. The
				// result is one crossing, so the point is inside.
				flag = !flag;
			}
			// Advances the edge so the next iteration tests the segment that starts where this one
			// ended.
			previous = current;
		}
		// A point exactly on a counted edge or vertex satisfies the "<=" tests and counts as a
		// crossing, so boundary results depend on which edges it touches.
		return flag;
	}
	static{
		// Runs once when the class is loaded, before any instance or getInstance call can use the
		// list, so isInsidePolygons never sees it null.
		polygons = new ArrayList<GeoPoint[]>();
		// Largest ring, tested first. Its vertices are listed one after another around the
		// outline, and its final entry repeats the first to close the ring for the edge loop.
		polygons.add(new GeoPoint[] { new GeoPoint(27.32083, 88.91693), new GeoPoint(27.54243, 88.76464), new GeoPoint(28.00805, 88.83575),
				new GeoPoint(28.11680, 88.62435), new GeoPoint(27.86605, 88.14279), new GeoPoint(27.82305, 87.19275), new GeoPoint(28.11166, 86.69527),
				new GeoPoint(27.90888, 86.45137), new GeoPoint(28.15805, 86.19769), new GeoPoint(27.88625, 86.00540), new GeoPoint(28.27916, 85.72137),
				new GeoPoint(28.30666, 85.11095), new GeoPoint(28.59104, 85.19518), new GeoPoint(28.54444, 84.84665), new GeoPoint(28.73402, 84.48623),
				new GeoPoint(29.26097, 84.11651), new GeoPoint(29.18902, 83.54790), new GeoPoint(29.63166, 83.19109), new GeoPoint(30.06923, 82.17525),
				new GeoPoint(30.33444, 82.11123), new GeoPoint(30.38500, 81.42623), new GeoPoint(30.01194, 81.23221), new GeoPoint(30.20435, 81.02536),
				new GeoPoint(30.57552, 80.20700), new GeoPoint(30.73374, 80.25423), new GeoPoint(30.96583, 79.86304), new GeoPoint(30.95708, 79.55429),
				new GeoPoint(31.43729, 79.08082), new GeoPoint(31.30895, 78.76825), new GeoPoint(31.96847, 78.77075), new GeoPoint(32.24304, 78.47594),
				new GeoPoint(32.55610, 78.40595), new GeoPoint(32.63902, 78.74623), new GeoPoint(32.35083, 78.97110), new GeoPoint(32.75666, 79.52874),
				new GeoPoint(33.09944, 79.37511), new GeoPoint(33.42863, 78.93623), new GeoPoint(33.52041, 78.81387), new GeoPoint(34.06833, 78.73581),
				new GeoPoint(34.35001, 78.98535), new GeoPoint(34.61180, 78.33707), new GeoPoint(35.28069, 78.02305), new GeoPoint(35.49902, 78.07180),
				new GeoPoint(35.50133, 77.82393), new GeoPoint(35.61250, 76.89526), new GeoPoint(35.90665, 76.55304), new GeoPoint(35.81458, 76.18061),
				new GeoPoint(36.07082, 75.92887), new GeoPoint(36.23751, 76.04166), new GeoPoint(36.66343, 75.85984), new GeoPoint(36.73169, 75.45179),
				new GeoPoint(36.91156, 75.39902), new GeoPoint(36.99719, 75.14787), new GeoPoint(37.02782, 74.56543), new GeoPoint(37.17000, 74.39089),
				new GeoPoint(37.23733, 74.91574), new GeoPoint(37.40659, 75.18748), new GeoPoint(37.65243, 74.90360), new GeoPoint(38.47256, 74.85442),
				new GeoPoint(38.67438, 74.35471), new GeoPoint(38.61271, 73.81401), new GeoPoint(38.88653, 73.70818), new GeoPoint(38.97256, 73.85235),
				new GeoPoint(39.23569, 73.62005), new GeoPoint(39.45483, 73.65569), new GeoPoint(39.59965, 73.95471), new GeoPoint(39.76896, 73.84290),
				new GeoPoint(40.04202, 73.99096), new GeoPoint(40.32792, 74.88089), new GeoPoint(40.51723, 74.85880), new GeoPoint(40.45042, 75.23394),
				new GeoPoint(40.64452, 75.58284), new GeoPoint(40.29800, 75.70374), new GeoPoint(40.35324, 76.33440), new GeoPoint(41.01258, 76.87067),
				new GeoPoint(41.04079, 78.08083), new GeoPoint(41.39286, 78.39554), new GeoPoint(42.03954, 80.24513), new GeoPoint(42.19622, 80.23402),
				new GeoPoint(42.63245, 80.15804), new GeoPoint(42.81565, 80.25796), new GeoPoint(42.88545, 80.57226), new GeoPoint(43.02906, 80.38405),
				new GeoPoint(43.16830, 80.81526), new GeoPoint(44.11378, 80.36887), new GeoPoint(44.63580, 80.38499), new GeoPoint(44.73408, 80.51589),
				new GeoPoint(44.90282, 79.87106), new GeoPoint(45.34970, 81.67928), new GeoPoint(45.15748, 81.94803), new GeoPoint(45.13303, 82.56638),
				new GeoPoint(45.43581, 82.64624), new GeoPoint(45.58310, 82.32179), new GeoPoint(47.20061, 83.03443), new GeoPoint(46.97332, 83.93026),
				new GeoPoint(46.99361, 84.67804), new GeoPoint(46.82770, 84.80318), new GeoPoint(47.05910, 85.52257), new GeoPoint(47.26221, 85.70139),
				new GeoPoint(47.93721, 85.53707), new GeoPoint(48.39333, 85.76596), new GeoPoint(48.54277, 86.59791), new GeoPoint(49.11020, 86.87602),
				new GeoPoint(49.09262, 87.34821), new GeoPoint(49.17295, 87.84070), new GeoPoint(48.98304, 87.89291), new GeoPoint(48.88103, 87.76110),
				new GeoPoint(48.73499, 88.05942), new GeoPoint(48.56541, 87.99194), new GeoPoint(48.40582, 88.51679), new GeoPoint(48.21193, 88.61179),
				new GeoPoint(47.99374, 89.08514), new GeoPoint(47.88791, 90.07096), new GeoPoint(46.95221, 90.91360), new GeoPoint(46.57735, 91.07027),
				new GeoPoint(46.29694, 90.92151), new GeoPoint(46.01735, 91.02651), new GeoPoint(45.57972, 90.68193), new GeoPoint(45.25305, 90.89694),
				new GeoPoint(45.07729, 91.56088), new GeoPoint(44.95721, 93.55470), new GeoPoint(44.35499, 94.71735), new GeoPoint(44.29416, 95.41061),
				new GeoPoint(44.01937, 95.34109), new GeoPoint(43.99311, 95.53339), new GeoPoint(43.28388, 95.87901), new GeoPoint(42.73499, 96.38206),
				new GeoPoint(42.79583, 97.16540), new GeoPoint(42.57194, 99.51012), new GeoPoint(42.67707, 100.8425), new GeoPoint(42.50972, 101.8147),
				new GeoPoint(42.23333, 102.0772), new GeoPoint(41.88721, 103.4164), new GeoPoint(41.87721, 104.5267), new GeoPoint(41.67068, 104.5237),
				new GeoPoint(41.58666, 105.0065), new GeoPoint(42.46624, 107.4758), new GeoPoint(42.42999, 109.3107), new GeoPoint(42.64576, 110.1064),
				new GeoPoint(43.31694, 110.9897), new GeoPoint(43.69221, 111.9583), new GeoPoint(44.37527, 111.4214), new GeoPoint(45.04944, 111.8730),
				new GeoPoint(45.08055, 112.4272), new GeoPoint(44.84610, 112.8530), new GeoPoint(44.74527, 113.6380), new GeoPoint(45.38943, 114.5453),
				new GeoPoint(45.45860, 115.7019), new GeoPoint(45.72193, 116.2104), new GeoPoint(46.29583, 116.5855), new GeoPoint(46.41888, 117.3755),
				new GeoPoint(46.57069, 117.4250), new GeoPoint(46.53645, 117.8455), new GeoPoint(46.73638, 118.3147), new GeoPoint(46.59895, 119.7068),
				new GeoPoint(46.71513, 119.9315), new GeoPoint(46.90221, 119.9225), new GeoPoint(47.66499, 119.1250), new GeoPoint(47.99475, 118.5393),
				new GeoPoint(48.01125, 117.8046), new GeoPoint(47.65741, 117.3827), new GeoPoint(47.88805, 116.8747), new GeoPoint(47.87819, 116.2624),
				new GeoPoint(47.69186, 115.9231), new GeoPoint(47.91749, 115.5944), new GeoPoint(48.14353, 115.5491), new GeoPoint(48.25249, 115.8358),
				new GeoPoint(48.52055, 115.8111), new GeoPoint(49.83047, 116.7114), new GeoPoint(49.52058, 117.8747), new GeoPoint(49.92263, 118.5746),
				new GeoPoint(50.09631, 119.3210), new GeoPoint(50.33028, 119.3600), new GeoPoint(50.39027, 119.1386), new GeoPoint(51.62083, 120.0641),
				new GeoPoint(52.11500, 120.7767), new GeoPoint(52.34423, 120.6259), new GeoPoint(52.54267, 120.7122), new GeoPoint(52.58805, 120.0819),
				new GeoPoint(52.76819, 120.0314), new GeoPoint(53.26374, 120.8307), new GeoPoint(53.54361, 123.6147), new GeoPoint(53.18832, 124.4933),
				new GeoPoint(53.05027, 125.6200), new GeoPoint(52.87520, 125.6573), new GeoPoint(52.75722, 126.0968), new GeoPoint(52.57610, 125.9943),
				new GeoPoint(52.12694, 126.5550), new GeoPoint(51.99437, 126.4412), new GeoPoint(51.38138, 126.9139), new GeoPoint(51.26555, 126.8176),
				new GeoPoint(51.31923, 126.9689), new GeoPoint(51.05825, 126.9331), new GeoPoint(50.74138, 127.2919), new GeoPoint(50.31472, 127.3340),
				new GeoPoint(50.20856, 127.5861), new GeoPoint(49.80588, 127.5150), new GeoPoint(49.58665, 127.8380), new GeoPoint(49.58443, 128.7119),
				new GeoPoint(49.34676, 129.1118), new GeoPoint(49.41580, 129.4902), new GeoPoint(48.86464, 130.2246), new GeoPoint(48.86041, 130.6740),
				new GeoPoint(48.60576, 130.5236), new GeoPoint(48.32680, 130.8240), new GeoPoint(48.10839, 130.6598), new GeoPoint(47.68721, 130.9922),
				new GeoPoint(47.71027, 132.5211), new GeoPoint(48.09888, 133.0827), new GeoPoint(48.06888, 133.4843), new GeoPoint(48.39112, 134.4153),
				new GeoPoint(48.26713, 134.7408), new GeoPoint(47.99207, 134.5576), new GeoPoint(47.70027, 134.7608), new GeoPoint(47.32333, 134.1825),
				new GeoPoint(46.64017, 133.9977), new GeoPoint(46.47888, 133.8472), new GeoPoint(46.25363, 133.9016), new GeoPoint(45.82347, 133.4761),
				new GeoPoint(45.62458, 133.4702), new GeoPoint(45.45083, 133.1491), new GeoPoint(45.05694, 133.0253), new GeoPoint(45.34582, 131.8684),
				new GeoPoint(44.97388, 131.4691), new GeoPoint(44.83649, 130.9530), new GeoPoint(44.05193, 131.2980), new GeoPoint(43.53624, 131.1912),
				new GeoPoint(43.38958, 131.3104), new GeoPoint(42.91645, 131.1285), new GeoPoint(42.74485, 130.4327), new GeoPoint(42.42186, 130.6044),
				new GeoPoint(42.71416, 130.2468), new GeoPoint(42.88794, 130.2514), new GeoPoint(43.00457, 129.9046), new GeoPoint(42.43582, 129.6955),
				new GeoPoint(42.44624, 129.3493), new GeoPoint(42.02736, 128.9269), new GeoPoint(42.00124, 128.0566), new GeoPoint(41.58284, 128.3002),
				new GeoPoint(41.38124, 128.1529), new GeoPoint(41.47249, 127.2708), new GeoPoint(41.79222, 126.9047), new GeoPoint(41.61176, 126.5661),
				new GeoPoint(40.89694, 126.0118), new GeoPoint(40.47037, 124.8851), new GeoPoint(40.09362, 124.3736), new GeoPoint(39.82777, 124.1280),
				new GeoPoint(39.81430, 123.2422), new GeoPoint(39.67388, 123.2167), new GeoPoint(38.99638, 121.6480), new GeoPoint(38.86110, 121.6982),
				new GeoPoint(38.71909, 121.1873), new GeoPoint(38.91221, 121.0887), new GeoPoint(39.09013, 121.6794), new GeoPoint(39.21860, 121.5994),
				new GeoPoint(39.35166, 121.7511), new GeoPoint(39.52847, 121.2283), new GeoPoint(39.62322, 121.5330), new GeoPoint(39.81138, 121.4683),
				new GeoPoint(40.00305, 121.8810), new GeoPoint(40.50562, 122.2987), new GeoPoint(40.73874, 122.0521), new GeoPoint(40.92194, 121.1775),
				new GeoPoint(40.19610, 120.4468), new GeoPoint(39.87242, 119.5264), new GeoPoint(39.15693, 118.9715), new GeoPoint(39.04083, 118.3273),
				new GeoPoint(39.19846, 117.8890), new GeoPoint(38.67555, 117.5364), new GeoPoint(38.38666, 117.6722), new GeoPoint(38.16721, 118.0281),
				new GeoPoint(38.15290, 118.8378), new GeoPoint(37.87832, 119.0355), new GeoPoint(37.30054, 118.9566), new GeoPoint(37.14361, 119.2328),
				new GeoPoint(37.15138, 119.7672), new GeoPoint(37.35228, 119.8529), new GeoPoint(37.83499, 120.7371), new GeoPoint(37.42458, 121.5800),
				new GeoPoint(37.55256, 122.1282), new GeoPoint(37.41833, 122.1814), new GeoPoint(37.39624, 122.5586), new GeoPoint(37.20999, 122.5972),
				new GeoPoint(37.02583, 122.4005), new GeoPoint(37.01978, 122.5392), new GeoPoint(36.89361, 122.5047), new GeoPoint(36.84298, 122.1923),
				new GeoPoint(37.00027, 121.9566), new GeoPoint(36.75889, 121.5944), new GeoPoint(36.61666, 120.7764), new GeoPoint(36.52638, 120.9600),
				new GeoPoint(36.37582, 120.8753), new GeoPoint(36.42277, 120.7062), new GeoPoint(36.14075, 120.6956), new GeoPoint(36.04190, 120.3436),
				new GeoPoint(36.26345, 120.3078), new GeoPoint(36.19998, 120.0889), new GeoPoint(35.95943, 120.2378), new GeoPoint(35.57893, 119.6475),
				new GeoPoint(34.88499, 119.1761), new GeoPoint(34.31145, 120.2487), new GeoPoint(32.97499, 120.8858), new GeoPoint(32.63889, 120.8375),
				new GeoPoint(32.42958, 121.3348), new GeoPoint(32.11333, 121.4412), new GeoPoint(32.02166, 121.7066), new GeoPoint(31.67833, 121.8275),
				new GeoPoint(31.86639, 120.9444), new GeoPoint(32.09361, 120.6019), new GeoPoint(31.94555, 120.0990), new GeoPoint(32.30638, 119.8267),
				new GeoPoint(32.26277, 119.6317), new GeoPoint(31.90388, 120.1364), new GeoPoint(31.98833, 120.7026), new GeoPoint(31.81944, 120.7196),
				new GeoPoint(31.30889, 121.6681), new GeoPoint(30.97986, 121.8828), new GeoPoint(30.85305, 121.8469), new GeoPoint(30.56889, 120.9915),
				new GeoPoint(30.33555, 120.8144), new GeoPoint(30.39298, 120.4586), new GeoPoint(30.19694, 120.1500), new GeoPoint(30.31027, 120.5082),
				new GeoPoint(30.06465, 120.7916), new GeoPoint(30.30458, 121.2808), new GeoPoint(29.96305, 121.6778), new GeoPoint(29.88211, 122.1196),
				new GeoPoint(29.51167, 121.4483), new GeoPoint(29.58916, 121.9744), new GeoPoint(29.19527, 121.9336), new GeoPoint(29.18388, 121.8119),
				new GeoPoint(29.37236, 121.7969), new GeoPoint(29.19729, 121.7444), new GeoPoint(29.29111, 121.5611), new GeoPoint(29.16340, 121.4135),
				new GeoPoint(29.02194, 121.6914), new GeoPoint(28.93590, 121.4908), new GeoPoint(28.72798, 121.6113), new GeoPoint(28.84215, 121.1464),
				new GeoPoint(28.66993, 121.4844), new GeoPoint(28.34722, 121.6417), new GeoPoint(28.13889, 121.3419), new GeoPoint(28.38277, 121.1651),
				new GeoPoint(27.98222, 120.9353), new GeoPoint(28.07944, 120.5908), new GeoPoint(27.87229, 120.8400), new GeoPoint(27.59319, 120.5812),
				new GeoPoint(27.45083, 120.6655), new GeoPoint(27.20777, 120.5075), new GeoPoint(27.28278, 120.1896), new GeoPoint(27.14764, 120.4211),
				new GeoPoint(26.89805, 120.0332), new GeoPoint(26.64465, 120.1280), new GeoPoint(26.51778, 119.8603), new GeoPoint(26.78823, 120.0733),
				new GeoPoint(26.64888, 119.8668), new GeoPoint(26.79611, 119.7879), new GeoPoint(26.75625, 119.5503), new GeoPoint(26.44222, 119.8204),
				new GeoPoint(26.47388, 119.5775), new GeoPoint(26.33861, 119.6580), new GeoPoint(26.36777, 119.9489), new GeoPoint(25.99694, 119.4253),
				new GeoPoint(26.14041, 119.0975), new GeoPoint(25.93788, 119.3540), new GeoPoint(25.99069, 119.7058), new GeoPoint(25.67996, 119.5807),
				new GeoPoint(25.68222, 119.4522), new GeoPoint(25.35333, 119.6454), new GeoPoint(25.60649, 119.3149), new GeoPoint(25.42097, 119.1053),
				new GeoPoint(25.25319, 119.3526), new GeoPoint(25.17208, 119.2726), new GeoPoint(25.24260, 118.8749), new GeoPoint(24.97194, 118.9866),
				new GeoPoint(24.88291, 118.5729), new GeoPoint(24.75673, 118.7631), new GeoPoint(24.52861, 118.5953), new GeoPoint(24.53638, 118.2397),
				new GeoPoint(24.68194, 118.1688), new GeoPoint(24.44024, 118.0199), new GeoPoint(24.46019, 117.7947), new GeoPoint(24.25875, 118.1237),
				new GeoPoint(23.62437, 117.1957), new GeoPoint(23.65919, 116.9179), new GeoPoint(23.35500, 116.7603), new GeoPoint(23.42024, 116.5322),
				new GeoPoint(23.23666, 116.7871), new GeoPoint(23.21083, 116.5139), new GeoPoint(22.93902, 116.4817), new GeoPoint(22.73916, 115.7978),
				new GeoPoint(22.88416, 115.6403), new GeoPoint(22.65889, 115.5367), new GeoPoint(22.80833, 115.1614), new GeoPoint(22.70277, 114.8889),
				new GeoPoint(22.53305, 114.8722), new GeoPoint(22.64027, 114.7180), new GeoPoint(22.81402, 114.7782), new GeoPoint(22.69972, 114.5208),
				new GeoPoint(22.50423, 114.6136), new GeoPoint(22.55004, 114.2223), new GeoPoint(22.42993, 114.3885), new GeoPoint(22.26056, 114.2961),
				new GeoPoint(22.36736, 113.9056), new GeoPoint(22.50874, 114.0337), new GeoPoint(22.47444, 113.8608), new GeoPoint(22.83458, 113.6060),
				new GeoPoint(23.05027, 113.5253), new GeoPoint(23.11724, 113.8219), new GeoPoint(23.05083, 113.4793), new GeoPoint(22.87986, 113.3629),
				new GeoPoint(22.54944, 113.5648), new GeoPoint(22.18701, 113.5527), new GeoPoint(22.56701, 113.1687), new GeoPoint(22.17965, 113.3868),
				new GeoPoint(22.04069, 113.2226), new GeoPoint(22.20485, 113.0848), new GeoPoint(21.86930, 112.9400), new GeoPoint(21.96472, 112.8240),
				new GeoPoint(21.70139, 112.2819), new GeoPoint(21.91611, 111.8921), new GeoPoint(21.75139, 111.9669), new GeoPoint(21.77819, 111.6762),
				new GeoPoint(21.61264, 111.7832), new GeoPoint(21.52680, 111.6440), new GeoPoint(21.52528, 111.0285), new GeoPoint(21.21138, 110.5328),
				new GeoPoint(21.37322, 110.3944), new GeoPoint(20.84381, 110.1594), new GeoPoint(20.84083, 110.3755), new GeoPoint(20.64000, 110.3239),
				new GeoPoint(20.48618, 110.5274), new GeoPoint(20.24611, 110.2789), new GeoPoint(20.23360, 109.9244), new GeoPoint(20.43180, 110.0069),
				new GeoPoint(20.92416, 109.6629), new GeoPoint(21.44694, 109.9411), new GeoPoint(21.50569, 109.6605), new GeoPoint(21.72333, 109.5733),
				new GeoPoint(21.49499, 109.5344), new GeoPoint(21.39666, 109.1428), new GeoPoint(21.58305, 109.1375), new GeoPoint(21.61611, 108.9110),
				new GeoPoint(21.79889, 108.8702), new GeoPoint(21.59888, 108.7403), new GeoPoint(21.93562, 108.4692), new GeoPoint(21.59014, 108.5125),
				new GeoPoint(21.68999, 108.3336), new GeoPoint(21.51444, 108.2447), new GeoPoint(21.54241, 107.9900), new GeoPoint(21.66694, 107.7831),
				new GeoPoint(21.60526, 107.3627), new GeoPoint(22.03083, 106.6933), new GeoPoint(22.45682, 106.5517), new GeoPoint(22.76389, 106.7875),
				new GeoPoint(22.86694, 106.7029), new GeoPoint(22.91253, 105.8771), new GeoPoint(23.32416, 105.3587), new GeoPoint(23.18027, 104.9075),
				new GeoPoint(22.81805, 104.7319), new GeoPoint(22.68750, 104.3747), new GeoPoint(22.79812, 104.1113), new GeoPoint(22.50387, 103.9687),
				new GeoPoint(22.78287, 103.6538), new GeoPoint(22.58436, 103.5224), new GeoPoint(22.79451, 103.3337), new GeoPoint(22.43652, 103.0304),
				new GeoPoint(22.77187, 102.4744), new GeoPoint(22.39629, 102.1407), new GeoPoint(22.49777, 101.7415), new GeoPoint(22.20916, 101.5744),
				new GeoPoint(21.83444, 101.7653), new GeoPoint(21.14451, 101.7860), new GeoPoint(21.17687, 101.2919), new GeoPoint(21.57264, 101.1482),
				new GeoPoint(21.76903, 101.0990), new GeoPoint(21.47694, 100.6397), new GeoPoint(21.43546, 100.2057), new GeoPoint(21.72555, 99.97763),
				new GeoPoint(22.05018, 99.95741), new GeoPoint(22.15592, 99.16785), new GeoPoint(22.93659, 99.56484), new GeoPoint(23.08204, 99.51130),
				new GeoPoint(23.18916, 98.92747), new GeoPoint(23.97076, 98.67991), new GeoPoint(24.16007, 98.89073), new GeoPoint(23.92999, 97.54762),
				new GeoPoint(24.26055, 97.75930), new GeoPoint(24.47666, 97.54305), new GeoPoint(24.73992, 97.55255), new GeoPoint(25.61527, 98.19109),
				new GeoPoint(25.56944, 98.36137), new GeoPoint(25.85597, 98.71040), new GeoPoint(26.12527, 98.56944), new GeoPoint(26.18472, 98.73109),
				new GeoPoint(26.79166, 98.77777), new GeoPoint(27.52972, 98.69699), new GeoPoint(27.67250, 98.45888), new GeoPoint(27.54014, 98.31992),
				new GeoPoint(28.14889, 98.14499), new GeoPoint(28.54652, 97.55887), new GeoPoint(28.22277, 97.34888), new GeoPoint(28.46749, 96.65387),
				new GeoPoint(28.35111, 96.40193), new GeoPoint(28.52500, 96.34027), new GeoPoint(28.79569, 96.61373), new GeoPoint(29.05666, 96.47083),
				new GeoPoint(28.90138, 96.17532), new GeoPoint(29.05972, 96.14888), new GeoPoint(29.25757, 96.39172), new GeoPoint(29.46444, 96.08315),
				new GeoPoint(29.03527, 95.38777), new GeoPoint(29.33346, 94.64751), new GeoPoint(29.07348, 94.23456), new GeoPoint(28.66920, 93.96172),
				new GeoPoint(28.61876, 93.35194), new GeoPoint(28.31930, 93.22205), new GeoPoint(28.14190, 92.71044), new GeoPoint(27.86194, 92.54498),
				new GeoPoint(27.76472, 91.65776), new GeoPoint(27.94500, 91.66277), new GeoPoint(28.08111, 91.30138), new GeoPoint(27.96999, 91.08693),
				new GeoPoint(28.07958, 90.37650), new GeoPoint(28.24257, 90.38898), new GeoPoint(28.32369, 89.99819), new GeoPoint(28.05777, 89.48749),
				new GeoPoint(27.32083, 88.91693), });

		// Second ring; it is tested only when the point is not inside the first, and it is also
		// closed by repeating its starting vertex.
		polygons.add(new GeoPoint[] { new GeoPoint(25.13474, 121.44410), new GeoPoint(25.28361, 121.56320), new GeoPoint(25.00722, 122.00040),
				new GeoPoint(24.85028, 121.81820), new GeoPoint(24.47638, 121.83970), new GeoPoint(23.08750, 121.35560), new GeoPoint(21.92791, 120.71960),
				new GeoPoint(22.31277, 120.61030), new GeoPoint(22.54044, 120.30710), new GeoPoint(23.04437, 120.05390), new GeoPoint(23.61708, 120.11120),
				new GeoPoint(25.00166, 121.00170), new GeoPoint(25.13474, 121.44410), });

		// Third ring, separate from the others; a point must fall inside at least one ring, since
		// a lookup never combines them.
		polygons.add(new GeoPoint[] { new GeoPoint(19.52888, 110.85500), new GeoPoint(19.16761, 110.48320), new GeoPoint(18.80083, 110.52550),
				new GeoPoint(18.38520, 110.05030), new GeoPoint(18.39152, 109.75940), new GeoPoint(18.19777, 109.70360), new GeoPoint(18.50562, 108.68710),
				new GeoPoint(19.28028, 108.62830), new GeoPoint(19.76000, 109.29390), new GeoPoint(19.72360, 109.16530), new GeoPoint(19.89972, 109.25720),
				new GeoPoint(19.82861, 109.46580), new GeoPoint(19.99389, 109.61080), new GeoPoint(20.13361, 110.66550), new GeoPoint(19.97861, 110.94250),
				new GeoPoint(19.63829, 111.02150), new GeoPoint(19.52888, 110.85500), });
		// Smallest ring: three distinct vertices plus the repeated start, giving three edges; the
		// worked example in isInsidePolygon uses it.
		polygons.add(new GeoPoint[] { new GeoPoint(31.80054, 121.20390), new GeoPoint(31.49972, 121.87360), new GeoPoint(31.53111, 121.54640),
				new GeoPoint(31.80054, 121.20390), });
	}

	/**
	 * Static, so it can be called without the singleton; it reflects only whether the GPS provider
	 * is switched on, not whether a location fix is available.
	 */
	public static final boolean isGpsEnabled(Context context) {
		// Looks up the platform location service through the given Context; the cast assumes the
		// service exists, because the result is used without a null check.
		LocationManager lm = ((LocationManager) context.getSystemService(Context.LOCATION_SERVICE));
		// Only the GPS provider is consulted; network or other providers being enabled does not
		// make this return true.
		if (lm.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
			return true;
		}
		return false;
	}

	/**
	 * Returns true if the point lies inside at least one ring in polygons, tested in list order;
	 * each ring is judged alone, so a point inside two overlapping rings is still just true.
	 */
	public boolean isInsidePolygons(GeoPoint point) {
		// Defaults to false, which is what an empty list or a null point yields.
		boolean flag = false;
		// A null point is treated as outside every ring rather than raising an exception.
		if (point == null)
			return flag;

		// Logs once per call before any polygon is tested, including calls where the list is
		// empty.
		Log.d("qsllc", "=IsInsidePolygon==");

		// Short-circuits on the first ring that contains the point, so later rings are not
		// evaluated; the result does not depend on order, only the amount of work does.
		for (int i = 0; i < polygons.size(); i++) {
			// Each call overwrites flag, so after a full loop with no hit it holds the last ring's
			// false, and the method returns false.
			flag = isInsidePolygon(polygons.get(i), point.latitude, point.longitude);
			if (flag)
				break;
		}
		// True only if some ring reported inside before the loop broke; otherwise false.
		return flag;
	}


	// Normalizes two corner coordinates (lat, lng, lat, lng) into min/max bounds.
	private class BoundingBox {
		/**
		 * Smaller of the two longitude arguments given to the constructor.
		 */
		public double minLng;
		/**
		 * Larger of the two latitude arguments.
		 */
		public double maxLat;
		/**
		 * Larger of the two longitude arguments.
		 */
		public double maxLng;
		/**
		 * Smaller of the two latitude arguments.
		 */
		public double minLat;
		/**
		 * Arguments come as a latitude/longitude pair for one corner followed by a pair for the
		 * opposite corner, in either order. For example, (49.2204, 79.4462, 42.8899, 96.33) gives
		 * minLat 42.8899, maxLat 49.2204, minLng 79.4462 and maxLng 96.33.
		 */
		public BoundingBox(double p1, double p2, double p3, double p4) {
			// Taking min and max per axis means swapping the two corners yields the same box, so
			// callers need not order them.
			this.minLng = Math.min(p2, p4);
			// Latitudes are the first and third arguments, so p1 and p3 are compared here, not p2
			// and p4.
			this.maxLat = Math.max(p1, p3);
			this.maxLng = Math.max(p2, p4);
			this.minLat = Math.min(p1, p3);
		}
	}

}
