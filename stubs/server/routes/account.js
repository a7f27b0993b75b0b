// Stand-in backend (stub server) module. Account: users (password kept as the MD5 the app sends), SMS codes, login, register, passwords,
// profile, suggestions, and the user pages (my messages, about us, agreement).
const crypto = require('crypto');

module.exports = (routes, { ok, error, page, now, esc, checkOrgin, user }) => {
  // The LoginReturn keys JsonParse reads.
  const userItem = (u) => ({
    yhlsh: u.yhlsh, yhnc: u.yhnc, yhmc: u.yhmc, phone: u.phone, head: u.head, sex: u.sex,
    address: u.address, pnum: u.pnum, ishxuser: u.ishxuser, lastlogintime: u.lastlogintime,
  });
  const byPhone = (store, phone) => store.users.find((x) => x.phone === phone);
  const isPhone = (p) => /^1\d{10}$/.test(p || '');
  const isMd5 = (p) => /^[0-9a-f]{32}$/.test(p || '');

  // The SMS gateway's stand-in: one code per phone and type (1 register, 2 forgotten password),
  // printed on the server's output. A code is used up by the request it succeeds in.
  const codes = {};
  const takeCode = (type, phone, code) => {
    const key = `${type}:${phone}`;
    if (!code || codes[key] !== code) return false;
    delete codes[key];
    return true;
  };

  routes['/authCode.do'] = (q, { store }) => {
    const err = checkOrgin(q, store);
    if (err) return err;
    if (q.type !== '1' && q.type !== '2') return error('验证码类型错误');
    if (!isPhone(q.phone)) return error('手机号格式错误');
    const known = !!byPhone(store, q.phone);
    if (q.type === '1' && known) return error('该手机号已注册');
    if (q.type === '2' && !known) return error('该手机号未注册');
    const code = String(crypto.randomInt(1000000)).padStart(6, '0');
    codes[`${q.type}:${q.phone}`] = code;
    console.log(`SMS code for ${q.phone}: ${code}`);
    return ok(null, '验证码已发送');
  };

  routes['/login.do'] = (q, { store }) => {
    const err = checkOrgin(q, store);
    if (err) return err;
    const u = byPhone(store, q.phone);
    if (!u || u.password !== q.password) return error('手机号或密码错误');
    const item = userItem(u);
    u.lastlogintime = now();
    return ok([item], '登录成功');
  };

  routes['/register.do'] = (q, { store }) => {
    const err = checkOrgin(q, store);
    if (err) return err;
    if (!isPhone(q.phone)) return error('手机号格式错误');
    if (byPhone(store, q.phone)) return error('该手机号已注册');
    if (!isMd5(q.password)) return error('密码格式错误');
    if (!takeCode('1', q.phone, q.authcode)) return error('验证码错误');
    const n = Math.max(0, ...store.users.map((x) => parseInt(x.yhlsh.slice(1), 10) || 0)) + 1;
    const u = {
      yhlsh: `u${n}`, phone: q.phone, password: q.password, yhnc: `用户${q.phone.slice(-4)}`,
      yhmc: q.yhmc || '', sex: '', head: 'head1.png', address: q.wyfaddress || '', pnum: '0',
      ishxuser: '0', lastlogintime: now(),
    };
    store.users.push(u);
    // The register branch of JsonParse reads the address as wyfaddress.
    return ok([{ ...userItem(u), wyfaddress: u.address }], '注册成功');
  };

  routes['/forgetPass.do'] = (q, { store }) => {
    const err = checkOrgin(q, store);
    if (err) return err;
    const u = byPhone(store, q.phone);
    if (!u) return error('该手机号未注册');
    if (!isMd5(q.password)) return error('密码格式错误');
    if (!takeCode('2', q.phone, q.authcode)) return error('验证码错误');
    u.password = q.password;
    return ok(null, '密码已重置，请用新密码登录');
  };

  routes['/alterPass.do'] = (q, { store }) => {
    const err = checkOrgin(q, store);
    if (err) return err;
    const u = user(store, q.yhlsh);
    if (!u) return error('用户不存在');
    if (u.password !== q.ymm) return error('原密码错误');
    if (!isMd5(q.yhmm)) return error('密码格式错误');
    u.password = q.yhmm;
    return ok(null, '密码修改成功');
  };

  routes['/getUser.do'] = (q, { store }) => {
    const err = checkOrgin(q, store);
    if (err) return err;
    const u = user(store, q.yhlsh);
    return u ? ok([userItem(u)]) : error('用户不存在');
  };

  routes['/updateUser.do'] = (q, { store }) => {
    const err = checkOrgin(q, store);
    if (err) return err;
    const u = user(store, q.yhlsh);
    if (!u) return error('用户不存在');
    const yhnc = (q.yhnc || '').trim();
    if (!yhnc) return error('昵称不能为空');
    if (q.sex && q.sex !== '男' && q.sex !== '女') return error('性别只能是男或女');
    u.yhnc = yhnc;
    if (q.yhmc !== undefined) u.yhmc = q.yhmc.trim();
    if (q.sex) u.sex = q.sex;
    if (q.address !== undefined) u.address = q.address.trim();
    return ok([userItem(u)], '修改成功');
  };

  routes['/saveUserSuggest.do'] = (q, { store }) => {
    const err = checkOrgin(q, store);
    if (err) return err;
    const u = user(store, q.contact);
    if (!u) return error('请先登录');
    const content = (q.usContent || '').trim();
    if (!content) return error('请输入消息');
    store.suggestions.push({ id: `s${store.suggestions.length + 1}`, yhlsh: u.yhlsh, content, time: now(), reply: '' });
    return ok(null, '提交成功，感谢您的反馈');
  };

  const paragraphs = (text) => text.split('\n').map((t) => `<p>${esc(t)}</p>`).join('\n');
  const badOrgin = () => page('机构代码错误', '<p>机构代码错误</p>', 400);
  const textPage = (key) => (q, { store }) => {
    if (checkOrgin(q, store)) return badOrgin();
    const p = store.accountPages[key];
    return page(p.title, paragraphs(p.text));
  };
  routes['/aboutUs.html'] = textPage('aboutUs');
  routes['/agreement.html'] = textPage('agreement');

  // The user's system messages and the state of their suggestions, newest first.
  routes['/myMessage.html'] = (q, { store }) => {
    if (checkOrgin(q, store)) return badOrgin();
    const u = user(store, q.yhlsh);
    if (!u) return page('用户不存在', '<p>用户不存在</p>', 404);
    const msgs = store.messages.filter((m) => m.yhlsh === u.yhlsh);
    store.suggestions.filter((s) => s.yhlsh === u.yhlsh).forEach((s) => msgs.push({
      title: '投诉建议', time: s.time,
      text: s.reply ? `您的建议“${s.content}”已回复：${s.reply}` : `您的建议“${s.content}”已收到，正在处理。`,
    }));
    msgs.sort((a, b) => b.time.localeCompare(a.time));
    const items = msgs.map((m) => `<li><b>${esc(m.title)}</b> ${esc(m.time)}<br>${esc(m.text)}</li>`);
    return page('我的消息', items.length ? `<ul>\n${items.join('\n')}\n</ul>` : '<p>暂无消息</p>');
  };
};
