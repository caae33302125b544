package arm;

/**
 * Stand-in for the packer's native loader. The packer's library, which bound the natives of
 * Api, AppManageActivity, UserActivity, RecommendFragment and VodTypeActivity, is not part of
 * this project; those classes now have Java bodies, so there is nothing to register.
 */
public class Loader {

	public static void registerNativesForClass(int index) {
	}
}
