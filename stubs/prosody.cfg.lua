-- Chat server of the etone stand-ins: Prosody (Debian package) in place of the app's XMPP server.
-- Plain connections on 127.0.0.1:5222, SASL PLAIN, one virtual host "localhost" (= etone.serverHost).
-- Files go under $ETONE_PROSODY_DIR (default /tmp/etone-prosody). Started by stubs/start-servers.sh.
local dir = ENV_ETONE_PROSODY_DIR or "/tmp/etone-prosody"

run_as_root = true
pidfile = dir .. "/prosody.pid"
data_path = dir .. "/data"
log = { info = dir .. "/prosody.log" }
certificates = dir

modules_enabled = { "roster", "saslauth", "disco", "ping", "offline", "posix" }
modules_disabled = { "s2s", "tls", "http" }

c2s_ports = { 5222 }
c2s_interfaces = { "127.0.0.1" }
s2s_ports = { }
component_ports = { }
http_ports = { }
https_ports = { }

c2s_require_encryption = false
allow_unencrypted_plain_auth = true
authentication = "internal_plain"
storage = "internal"
allow_registration = false

VirtualHost "localhost"
