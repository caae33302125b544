package stub.server;

/** Registers every area's routes on the stand-in server. */
class Routes {

	static void registerAll(StubServer server) {
		HomeRoutes.register(server);
		VodRoutes.register(server);
		TvRoutes.register(server);
		UserRoutes.register(server);
		SettingsRoutes.register(server);
	}
}
