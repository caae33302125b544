package stub.server;

/** The stand-in server's routes for the user area. */
class UserRoutes {

	static void register(StubServer server) {
	}
}
