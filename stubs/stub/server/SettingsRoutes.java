package stub.server;

/** The stand-in server's routes for the settings area. */
class SettingsRoutes {

	static void register(StubServer server) {
	}
}
