/*
 * Boots the Titanium application in a fixed order. It publishes the app metadata and installs an
 * asset decryption hook. It then adds six module bootstrap classes to a V8 runtime, hands that
 * runtime to KrollRuntime.init, and runs postOnCreate. Last, it calls the startup hooks of some
 * modules and records descriptive info for each module. The modules are added to the V8 runtime
 * before init receives it, and the metadata object is set before postAppInfo posts it.
 */
package com.drarotra;

import org.appcelerator.kroll.KrollModule;
import org.appcelerator.kroll.KrollModuleInfo;
import org.appcelerator.kroll.KrollRuntime;
import org.appcelerator.kroll.runtime.v8.V8Runtime;
import org.appcelerator.kroll.util.KrollAssetHelper;
import org.appcelerator.titanium.TiApplication;
import org.appcelerator.titanium.TiRootActivity;
import org.appcelerator.titanium.TiVerify;

public final class DrarotraApplication extends TiApplication {
	
	private static final String TAG = "DrarotraApplication";

	@Override
	public void onCreate() {
		super.onCreate();

		// Assigned to the inherited field before postAppInfo, so the posted metadata is this app's
		// DrarotraAppInfo and not an unset value.
		appInfo = new DrarotraAppInfo(this);

		postAppInfo();

		// Set before the runtime is created, so any asset access made during runtime startup
		// already has this hook installed.
		KrollAssetHelper.setAssetCrypt(new AssetCryptImpl());
		V8Runtime v8 = new V8Runtime();
		// Each call pairs a module id string with the bootstrap class the runtime uses to start
		// that module; the flipbook pair leads to FlipbookmoduleBootstrap.bootstrap.
		v8.addExternalModule("ti.map",
				ti.map.MapBootstrap.class);
		v8.addExternalModule("analytics.google",
				analytics.google.AnalyticsGoogleBootstrap.class);
		v8.addExternalModule("ti.imagefactory",
				ti.imagefactory.ImageFactoryBootstrap.class);
		v8.addExternalModule("com.em.flipbook",
				com.em.flipbook.FlipbookmoduleBootstrap.class);
		v8.addExternalModule("br.com.arlsoft.pushclient",
				br.com.arlsoft.pushclient.PushClientBootstrap.class);
		v8.addExternalModule("com.em.imagepicker",
				com.em.imagepicker.EmimagepickerBootstrap.class);
		// Init receives the runtime only after all six modules have been added; postOnCreate runs
		// after init returns.
		KrollRuntime.init(this, v8);
		postOnCreate();
		KrollModule.addCustomModuleInfo(new KrollModuleInfo("map",
				"ti.map", "f0d8fd44-86d2-4730-b67d-bd454577aeee",
				"2.3.10", "External version of Map module to support new Google Map v2 sdk",
				"Alex Doe", "Apache Public License v2",
				"Copyright (c) 2013-2016 by Appcelerator, Inc."));
		// Only four of the six modules get an onAppCreate call here. The map and image factory
		// modules only have their info recorded.
		analytics.google.AnalyticsGoogleModule.onAppCreate(this);
		KrollModule.addCustomModuleInfo(new KrollModuleInfo(
				"analytics.google", "analytics.google",
				"6bdae9d9-4154-4d21-aacf-c0f95b193dae", "3.2.0",
				"Google Analytics for Titanium Appcelerator", "Sam Roe",
				"MIT", "Copyright (c) 2012 by Sam Roe"));
		KrollModule.addCustomModuleInfo(new KrollModuleInfo(
				"imagefactory", "ti.imagefactory",
				"0aab25d7-0486-40ab-94a3-ed4f9a293414", "2.2.2",
				"Image Factory", "Chris Poe", "Apache License, Version 2.0",
				"Copyright (c) 2013 by Appcelerator,  Inc."));
		// The flipbook hook loads the resource ids that FlipHorizontalLayoutActivity later reads,
		// so it has to run before any gallery opens.
		com.em.flipbook.FlipbookmoduleModule.onAppCreate(this);
		KrollModule.addCustomModuleInfo(new KrollModuleInfo(
				"flipbookmodule", "com.em.flipbook",
				"d6fbce71-b1c5-414d-9827-dcdbdf28d5b9", "1.0.1",
				"flipbookmodule", "Your Name", "Specify your license",
				"Copyright (c) 2015 by Your Company"));
		br.com.arlsoft.pushclient.PushClientModule.onAppCreate(this);
		KrollModule.addCustomModuleInfo(new KrollModuleInfo(
				"PushClient", "br.com.arlsoft.pushclient",
				"12345678-52ae-4c19-89e5-655a44dd0483", "1.16",
				"Push Client Module", "Pat Moe",
				"Private", "ArlSoft Tecnologia"));
		com.em.imagepicker.EmimagepickerModule.onAppCreate(this);
		KrollModule.addCustomModuleInfo(new KrollModuleInfo(
				"emimagepicker", "com.em.imagepicker",
				"0053b102-3873-41fd-bef8-d19e6109f4f0", "1.0",
				"emimagepicker", "jdoe", "Specify your license",
				"Copyright (c) 2016 by Your Company"));
	}

	/**
	 * Hands the root activity and this application to TiVerify and runs its verify step.
	 */
	@Override
	public void verifyCustomModules(TiRootActivity rootActivity)
	{
	  TiVerify verify = new TiVerify(rootActivity, this);
	  verify.verify();
	}
}
