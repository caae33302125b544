package stub.server;

/** The stand-in server's routes for the vod area. */
class VodRoutes {

	static void register(StubServer server) {
	}
}
