package stub.server;

/** The stand-in server's routes for the tv area. */
class TvRoutes {

	static void register(StubServer server) {
	}
}
