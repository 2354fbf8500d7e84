// Stand-in for the call service's embed script: shows the call panel with the options it was
// given, lists what the app sends (window.galdalioEmbed.receive), and closes on request. No agent
// can answer here, so the queue is reported closed.
(function () {
  var options = window.galdalioOptions || {};
  var host = window.galdalioHost;
  var panel = document.createElement('div');
  panel.style.cssText = 'font:14px sans-serif;background:#fff;color:#111;height:100%;padding:12px;box-sizing:border-box';
  panel.innerHTML = '<b>Call</b> ' + (options.queue || '') + '<p>No agent is available.</p><ul id="log"></ul>';
  var close = document.createElement('button');
  close.textContent = 'Close';
  close.onclick = function () { host.postMessage({ type: 'close' }); };
  panel.appendChild(close);
  document.body.appendChild(panel);
  window.galdalioEmbed = {
    receive: function (message) {
      var item = document.createElement('li');
      item.textContent = message.type;
      document.getElementById('log').appendChild(item);
    }
  };
  host.postMessage({ type: 'queueClosed', payload: { isOpen: false } });
})();
