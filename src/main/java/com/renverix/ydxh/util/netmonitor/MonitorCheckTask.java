/*
 * One periodic step of MonitorService: while the static running flag is set, it records mobile
 * traffic and reposts itself on the service handler after checkIntervalMs. An exception skips the
 * repost, ending the cycle.
 */
package com.renverix.ydxh.util.netmonitor;

class MonitorCheckTask implements Runnable {

	MonitorService service;

	MonitorCheckTask(MonitorService monitorService) {
		service = monitorService;
	}

	@Override
	public void run() {
		try {
			if (MonitorService.running == false)
				return;
			if (service.prefs == null) {
				service.prefs = NetSettings.getPrefs();
			}

			TrafficFormatter.reportMobileTraffic();
			service.handler.postDelayed(service.checkRunnable, service.checkIntervalMs);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
