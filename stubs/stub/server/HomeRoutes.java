package stub.server;

/** The stand-in server's routes for the home area. */
class HomeRoutes {

	static void register(StubServer server) {
	}
}
